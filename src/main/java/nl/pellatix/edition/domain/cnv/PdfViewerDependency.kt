package nl.pellatix.edition.domain.cnv

import android.content.Context
import java.io.File
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerAnalytics
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerCallback
import nl.pellatix.pdfviewer.lib.domain.di.IPdfDependencyInjector
import nl.pellatix.pdfviewer.lib.domain.di.PdfDependencyInjector

/**
 * Container class holding the dependencies of the PDF viewer.
 *
 * @property context     A `context`.
 * @property callback    `PdfViewerCallback` implementation.
 * @property analytics   `PdfViewerAnalytics` implementation.
 * @param endPoint       Endpoint to the PDF API.
 * @param pdfSaveLocation A `File` location for PDFs.
 * @param injector       Dependency injector; defaults to `PdfDependencyInjector`.
 * @param title           General title of the PDF.
 */
data class PdfViewerDependency(
        val context: Context,
        val callback: PdfViewerCallback,
        val analytics: PdfViewerAnalytics,
        val endPoint: String,
        val pdfSaveLocation: File,
        val injector: IPdfDependencyInjector = PdfDependencyInjector(),
        val title: String
)
