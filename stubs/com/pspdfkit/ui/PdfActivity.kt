// Stand-in for PSPDFKit's viewer activity (a licensed native renderer not served here). It shows the intent's PDF
// one page at a time with Android's own PdfRenderer, turns pages on a horizontal fling (reporting "change_page" to
// the analytics clients) and hands taps to onPageClick in PDF page coordinates (origin at the bottom left).
package com.pspdfkit.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.pspdfkit.PSPDFKit
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.utils.Size

open class PdfActivity : AppCompatActivity() {

    var document: PdfDocument? = null
        private set
    var pageIndex: Int = 0
        private set
    private var renderer: PdfRenderer? = null
    private lateinit var pageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE) ?: title
        pageView = ImageView(this).apply { setBackgroundColor(Color.WHITE) }
        setContentView(pageView)
        renderer = try {
            intent.data?.let { contentResolver.openFileDescriptor(it, "r") }?.let { PdfRenderer(it) }
        } catch (e: Exception) {
            null
        }
        document = renderer?.let { RendererDocument(it) }
        showPage(0)
        val gestures = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                setPageIndex(if (velocityX < 0) pageIndex + 1 else pageIndex - 1)
                return true
            }
        })
        pageView.setOnTouchListener { view, event ->
            val doc = document
            if (doc != null && view.width > 0 && event.action == MotionEvent.ACTION_DOWN) {
                val size = doc.getPageSize(pageIndex)
                val x = event.x / view.width * size.width
                val y = size.height - event.y / view.height * size.height
                // Every ACTION_DOWN, including the start of a fling, is reported here with a null
                // annotation, while PSPDFKit reports a page click for a tap and passes the
                // annotation tapped, if any.
                onPageClick(doc, pageIndex, event, PointF(x, y), null)
            }
            gestures.onTouchEvent(event)
            true
        }
    }

    /** Shows the given page and reports the change; an index outside the document is ignored. */
    fun setPageIndex(index: Int) {
        val doc = document ?: return
        if (index < 0 || index >= doc.pageCount || index == pageIndex) return
        PSPDFKit.sendAnalyticsEvent("change_page", Bundle().apply {
            putInt("source_page_index", pageIndex)
            putInt("target_page_index", index)
        })
        showPage(index)
    }

    open fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?
    ): Boolean = false

    override fun onDestroy() {
        renderer?.close()
        super.onDestroy()
    }

    private fun showPage(index: Int) {
        pageIndex = index
        val page = renderer?.takeIf { index < it.pageCount }?.openPage(index) ?: return
        page.use {
            val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            pageView.setImageBitmap(bitmap)
        }
    }

    private class RendererDocument(private val renderer: PdfRenderer) : PdfDocument {
        override val pageCount: Int get() = renderer.pageCount

        override fun getPageSize(pageIndex: Int): Size =
            renderer.openPage(pageIndex).use { Size(it.width.toFloat(), it.height.toFloat()) }
    }

    companion object {
        const val EXTRA_TITLE = "pspdfkit.title"
    }
}
