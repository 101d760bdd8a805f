package nl.pellatix.pdfviewer.lib.domain.pdfanalytics

import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerAnalytics

/**
 * Sealed class containing the error responses that
 * can occur within the pdf analytics logic
 */
sealed class PdfAnalyticsErrorResponse {

    /**
     * Exception states that the analytics value cannot be forwarded
     *
     * @property throwable Abstract definition of the value that was thrown
     * @property pdfViewerAnalytics Dependent developer defined implementation of the analytics interface
     */
    data class FailedToRegisterAnalytics(
        override val throwable: Throwable,
        private val pdfViewerAnalytics: PdfViewerAnalytics
    ) : PdfAnalyticsErrorResponse()

    /**
     * The throwable cause state of the error trace
     */
    abstract val throwable: Throwable
}
