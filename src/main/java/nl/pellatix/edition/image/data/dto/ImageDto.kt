/*
 * An image as read from JSON; only the id and slug must be present, and the rest default to null.
 */
package nl.pellatix.edition.image.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val imageId: Long,
    val seoSlug: String,
    val alt: String? = null,
    val caption: String? = null,
    val credits: String? = null,
    val dimensions: ImageDimensionsDto? = null,
)
