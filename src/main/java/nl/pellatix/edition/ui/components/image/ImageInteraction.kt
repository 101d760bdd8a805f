package nl.pellatix.edition.ui.components.image

/**
 * How a shown image responds to gestures: not at all, or pinch to zoom.
 */
sealed class ImageInteraction

data object StaticImage : ImageInteraction()

/**
 * Pinch to zoom; with [zoomSnapBack] the image returns to its size when released, animated when
 * [zoomAnimateSnapBack] is set.
 */
data class ZoomableImage(
    val zoomAnimateSnapBack: Boolean = true,
    val zoomSnapBack: Boolean = true,
) : ImageInteraction()
