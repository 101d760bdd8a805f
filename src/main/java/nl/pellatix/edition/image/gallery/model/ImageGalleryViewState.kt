/*
 * Whether the image gallery shows, and if so its pages.
 */
package nl.pellatix.edition.image.gallery.model

import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * The full-screen gallery of an article's images, opened at [Visible.selectedIndex].
 */
sealed class ImageGalleryViewState {
    data object Hidden : ImageGalleryViewState()
    /**
     * selectedIndex becomes the pager's first page and is used as an index into images.
     */
    data class Visible(val selectedIndex: Int, val images: List<ImageGalleryItemViewData>) : ImageGalleryViewState()
}

/**
 * One gallery page: the image id and size used to load it, and its texts together with the styles
 * to draw them in.
 */
data class ImageGalleryItemViewData(
    val imageId: String,
    val contentDescription: String?,
    val description: String?,
    val descriptionStyle: ResponsiveTextStyle,
    val credits: String?,
    val creditsStyle: ResponsiveTextStyle,
    val seoSlug: String?,
    val dimensions: ImageDimensions,
) {
    data class ImageDimensions(val width: Int, val height: Int)
}
