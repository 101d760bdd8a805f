package nl.pellatix.pdfviewer.lib.domain.model

import android.content.Context
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerAnalytics
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerCallback
import nl.pellatix.pdfviewer.lib.domain.di.IPdfDependencyInjector
import nl.pellatix.pdfviewer.lib.domain.di.PdfDependencyInjector
import java.io.File

/**
 * Class defining a viewer dependencies.
 *
 * @property context The class [Context] resolved by the module target requirements
 * @property callback Developer defined [PdfViewerCallback] implementation
 * @property analytics Developer defined [PdfViewerAnalytics] implementation
 * @property endPoint Developer defined string value of the endpoint url
 * @property pdfSaveLocation Developer defined directory [File] of the in-app storage location
 * @property injector Internal infrastructure injector implementation of [IPdfDependencyInjector]
 * @property title Developer defined string value usually based on the app/module name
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
