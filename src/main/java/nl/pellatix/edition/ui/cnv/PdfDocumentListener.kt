/*
 * Receives PDF viewer document events for one page and passes them on to an optional
 * CnvPageListener: each zoom scale, zoom-in and zoom-out transitions, taps with top-origin
 * coordinates, and load failures. It also keeps the page-0 box used by CnvRootFragment.zoomOut. It
 * raises the main SafeIdlingResource counter when attached and lowers it when the document loads
 * or fails.
 */
package nl.pellatix.edition.ui.cnv

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener

import nl.pellatix.edition.util.SafeIdlingResource

class PdfDocumentListener(private val cnvPageListener: CnvPageListener?, private val currentPagePosition: Int) : DocumentListener {
    var isZoomed = false
    var documentPageBox = RectF()

    override fun onDocumentZoomed(document: PdfDocument, pageIndex: Int, scaleFactor: Float) {
        super.onDocumentZoomed(document, pageIndex, scaleFactor)

        cnvPageListener?.onDocumentZoomed(scaleFactor)

        // Fires only on transitions: the scales 1.0, 1.5, 2.0, 1.0 fire zoomed-in once at 1.5 and
        // zoomed-out once at the final 1.0.
        if (scaleFactor > 1.01f) {
            if (!isZoomed) {
                isZoomed = true
                cnvPageListener?.onDocumentZoomedIn()
            }
        } else {
            if (isZoomed) {
                isZoomed = false
                cnvPageListener?.onDocumentZoomedOut()
            }
        }
    }

    override fun onDocumentLoadFailed(exception: Throwable) {
        super.onDocumentLoadFailed(exception)
        cnvPageListener?.onDocumentLoadFailed(exception)
        SafeIdlingResource.getMainInstance().decrement()
    }

    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?
    ): Boolean {
        // Reverse the tap position on the y axis so it is measured from the top of the page,
        // then pass it on to cnvPageListener.onPageClick
        if (pagePosition != null) {
            // PDF y grows upward from the bottom; with a page height of 800, a tap at y 200
            // becomes 600 measured from the top.
            val originYAxis = document.getPageSize(0).height - pagePosition.y
            cnvPageListener?.onPageClick(currentPagePosition, pagePosition.x, originYAxis)
        }
        // Returns the superclass result, so the viewer's default click handling still applies.
        return super.onPageClick(document, pageIndex, event, pagePosition, clickedAnnotation)
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        super.onDocumentLoaded(document)
        // Left 0, top height+1, right width+1, bottom 0, so top lies above bottom as in PDF
        // coordinates; the box is padded by one on each far edge for zoomTo to show the whole
        // page.
        documentPageBox.set(0f, document.getPageSize(0).height + 1f, document.getPageSize(0).width + 1f, 0f)
        SafeIdlingResource.getMainInstance().decrement()
    }

    fun listenerAttached() {
        SafeIdlingResource.getMainInstance().increment()
    }
}
