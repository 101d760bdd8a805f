// Stand-in for PSPDFKit's document listener (a licensed native PDF renderer not served here): every callback has a
// default, as the app overrides only some.
package com.pspdfkit.listeners

import android.graphics.PointF
import android.view.MotionEvent
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.PdfDocument

interface DocumentListener {
    fun onDocumentLoaded(document: PdfDocument) {}

    fun onDocumentLoadFailed(exception: Throwable) {}

    fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?
    ): Boolean = false

    fun onDocumentZoomed(document: PdfDocument, pageIndex: Int, scaleFactor: Float) {}
}
