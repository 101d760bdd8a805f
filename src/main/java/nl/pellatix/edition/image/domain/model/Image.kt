/*
 * An image ready for display, with an aspect ratio that is never null.
 */
package nl.pellatix.edition.image.domain.model

data class Image(
    val imageId: String,
    val seoSlug: String,
    val alt: String?,
    val caption: String?,
    val credits: String?,
    val aspectRatio: Float,
)
