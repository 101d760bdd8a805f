package nl.pellatix.pdfviewer.lib.domain.api

import android.os.Bundle
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference

/**
 * The PdfViewerAnalytics interface that is to be implemented by the analytics sdk.
 */
interface PdfViewerAnalytics {

    /**
     * The onEvent function as a basic function for the analytics to run on triggered events.
     *
     * @param eventData Bundle
     * @param pdfReference PdfReference
     */
    fun onEvent(eventData: Bundle, pdfReference: PdfReference)
}
