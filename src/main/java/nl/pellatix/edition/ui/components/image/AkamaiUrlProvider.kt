/*
 * Builds image urls as plain strings. getAkamaiUrl picks a domain by source and passes the type
 * through standardize, which uses getStandardWidth to snap widths to a supported value. It then
 * formats the path for that variant. The only state held is the two domains given at construction.
 */
package nl.pellatix.edition.ui.components.image

import androidx.lifecycle.ViewModel

class AkamaiUrlProvider(
    private val articleDomain: String,
    private val classicPaperDomain: String
) : ViewModel() {


    fun getAkamaiUrl(
        imageType: AkamaiImageType,
        source: AkamaiImageSource
    ): String {
        val domain = when (source) {
            AkamaiImageSource.Article -> articleDomain
            AkamaiImageSource.ClassicPaper -> classicPaperDomain
        }
        // For example, ResizeWidth("abc", 700, "slug") with the Article source becomes
        // articleDomain followed by /abc/width/750/slug.
        return when (val type = standardize(imageType)) {
            is AkamaiImageType.CropAndResizeWidth -> {
                "$domain/${type.imageId}/crop-and-resize-width/${type.focalPointX}/${type.focalPointY}/${type.width}/${type.height}/resize-width/${type.desiredWidth}/${type.seoSlug}"
            }

            is AkamaiImageType.ResizeWidth -> "$domain/${type.imageId}/width/${type.width}/${type.seoSlug}"
        }
    }

    /**
     * For CropAndResizeWidth the caller's desiredWidth is rounded to a standard width; the crop
     * width is kept as given.
     */
    fun standardize(type: AkamaiImageType): AkamaiImageType {
        return when (type) {
            is AkamaiImageType.CropAndResizeWidth ->
                type.copy(
                    desiredWidth = getStandardWidth(type.desiredWidth)
                )

            is AkamaiImageType.ResizeWidth ->
                type.copy(
                    width = getStandardWidth(type.width)
                )

        }
    }

    // Rounds up to the nearest supported width, capped at the largest one.
    fun getStandardWidth(width: Int): Int {
        // The list must stay ascending, because firstOrNull returns the first entry that is not
        // below width.
        val standardWidths = listOf(
            640,
            750,
            828,
            1080,
            1280,
            1920,
            2480
        )

        // For example, 900 gives 1080 and 640 stays 640. Anything above 2480 gives 2480, and zero
        // or negative widths give 640.
        return standardWidths.firstOrNull { it >= width } ?: standardWidths.last()
    }

    companion object
}
