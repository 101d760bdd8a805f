/*
 * Describes the two url shapes that AkamaiUrlProvider builds; both carry the imageId and seoSlug
 * that end up in the path.
 */
package nl.pellatix.edition.ui.components.image

sealed class AkamaiImageType {
    /**
     * standardize rounds desiredWidth to a standard width.
     */
    data class CropAndResizeWidth(
        val imageId: String,
        val width: Int,
        val height: Int,
        val focalPointX: Int,
        val focalPointY: Int,
        val desiredWidth: Int,
        val seoSlug: String,
    ) : AkamaiImageType()

    /**
     * Here standardize rounds width itself.
     */
    data class ResizeWidth(
        val imageId: String,
        val width: Int,
        val seoSlug: String,
    ) : AkamaiImageType()
}
