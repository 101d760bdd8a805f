// Stand-in for PSPDFKit's PDF page fragment (a licensed native PDF renderer not served here). It shows the first
// page of the PDF at its Uri with Android's own PdfRenderer, fitted to its width; a pinch zooms (reported to the
// document listeners), zoomTo shows the given page box again, and a tap reaches onPageClick in PDF page coordinates
// (origin at the bottom left). A file that cannot be opened is reported through onDocumentLoadFailed.
package com.pspdfkit.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.utils.Size
import kotlin.math.abs

class PdfFragment : Fragment() {
    private val listeners = mutableListOf<DocumentListener>()
    private var renderer: PdfRenderer? = null
    private var document: PdfDocument? = null
    private var zoomScale = 1f
    private lateinit var pageView: ImageView

    fun addDocumentListener(listener: DocumentListener) {
        listeners.add(listener)
    }

    fun getZoomScale(pageIndex: Int): Float = zoomScale

    /** Zooms so that the given box of the page (PDF points) fills the view; the whole page box is scale 1. */
    fun zoomTo(rect: RectF, pageIndex: Int, duration: Long) {
        val size = document?.getPageSize(pageIndex) ?: return
        val scale = maxOf(1f, minOf(size.width / abs(rect.width()), size.height / abs(rect.height())))
        pageView.animate().scaleX(scale).scaleY(scale).setDuration(duration)
        zoomScale = scale
        listeners.toList().forEach { it.onDocumentZoomed(document!!, pageIndex, scale) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pageView = ImageView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            scaleType = ImageView.ScaleType.FIT_START
        }
        return pageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val uri = requireArguments().getParcelable<Uri>(ARG_URI)
        try {
            val pdf = PdfRenderer(requireContext().contentResolver.openFileDescriptor(uri!!, "r")!!)
            renderer = pdf
            val page = pdf.openPage(0)
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()
            pageView.setImageBitmap(bitmap)
            document = RendererDocument(pdf)
        } catch (e: Exception) {
            listeners.toList().forEach { it.onDocumentLoadFailed(e) }
            return
        }
        val doc = document!!
        listeners.toList().forEach { it.onDocumentLoaded(doc) }
        val scaleDetector = ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                zoomScale = (zoomScale * detector.scaleFactor).coerceIn(1f, 5f)
                pageView.scaleX = zoomScale
                pageView.scaleY = zoomScale
                listeners.toList().forEach { it.onDocumentZoomed(doc, 0, zoomScale) }
                return true
            }
        })
        val tapDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // View point -> bitmap point (the bitmap is the page at one pixel a point) -> PDF point.
                val point = floatArrayOf(e.x, e.y)
                Matrix().also { pageView.imageMatrix.invert(it) }.mapPoints(point)
                val pagePosition = PointF(point[0], doc.getPageSize(0).height - point[1])
                return listeners.toList().any { it.onPageClick(doc, 0, e, pagePosition, null) }
            }
        })
        pageView.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            tapDetector.onTouchEvent(event)
            true
        }
    }

    override fun onDestroy() {
        renderer?.close()
        super.onDestroy()
    }

    private class RendererDocument(private val renderer: PdfRenderer) : PdfDocument {
        override val pageCount: Int get() = renderer.pageCount

        override fun getPageSize(pageIndex: Int): Size =
            renderer.openPage(pageIndex).use { Size(it.width.toFloat(), it.height.toFloat()) }
    }

    companion object {
        private const val ARG_URI = "pspdfkit.document_uri"

        @JvmStatic
        fun newInstance(documentUri: Uri, configuration: PdfConfiguration): PdfFragment =
            PdfFragment().apply { arguments = Bundle().apply { putParcelable(ARG_URI, documentUri) } }
    }
}
