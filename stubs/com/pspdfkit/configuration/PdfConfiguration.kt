// Stand-in for PSPDFKit's viewer configuration (a licensed native PDF renderer not served here): the builder
// options the app sets; the stand-in page viewer fits the page to its width.
package com.pspdfkit.configuration

import android.graphics.drawable.Drawable
import com.pspdfkit.configuration.page.PageFitMode
import com.pspdfkit.configuration.page.PageScrollDirection

class PdfConfiguration private constructor(
    val scrollDirection: PageScrollDirection,
    val fitMode: PageFitMode,
    val zoomOutBounce: Boolean,
    val loadingProgressDrawable: Drawable?,
    val restoreLastViewedPage: Boolean
) {
    class Builder {
        private var scrollDirection = PageScrollDirection.HORIZONTAL
        private var fitMode = PageFitMode.FIT_TO_SCREEN
        private var zoomOutBounce = true
        private var loadingProgressDrawable: Drawable? = null
        private var restoreLastViewedPage = true

        fun scrollDirection(direction: PageScrollDirection) = apply { scrollDirection = direction }
        fun fitMode(mode: PageFitMode) = apply { fitMode = mode }
        fun zoomOutBounce(bounce: Boolean) = apply { zoomOutBounce = bounce }
        fun loadingProgressDrawable(drawable: Drawable?) = apply { loadingProgressDrawable = drawable }
        fun restoreLastViewedPage(restore: Boolean) = apply { restoreLastViewedPage = restore }
        fun build() = PdfConfiguration(scrollDirection, fitMode, zoomOutBounce, loadingProgressDrawable, restoreLastViewedPage)
    }
}
