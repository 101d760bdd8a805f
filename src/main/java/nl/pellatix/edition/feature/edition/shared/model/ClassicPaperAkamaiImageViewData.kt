/*
 * Holds the id, responsive width, aspect ratio and slug needed to display one image.
 */
package nl.pellatix.edition.feature.edition.shared.model

import nl.pellatix.edition.ui.components.system.ResponsiveDimension

data class ClassicPaperAkamaiImageViewData(
    val id: String,
    val width: ResponsiveDimension,
    val aspectRatio: Float,
    val seoSlug: String,
)
