/*
 * The media of an overview content item: an image with its id, slug, alt text and aspect ratio, or
 * a data-less placeholder.
 */
package nl.pellatix.edition.overview.presentation.content

sealed class OverviewPageMediaViewData {
    data class Image(
        val imageId: String,
        val seoSlug: String,
        val alt: String,
        val aspectRatio: Float,
    ) : OverviewPageMediaViewData() {
        val contentDescription: String get() = alt
    }

    data object PlaceholderImage : OverviewPageMediaViewData()
}
