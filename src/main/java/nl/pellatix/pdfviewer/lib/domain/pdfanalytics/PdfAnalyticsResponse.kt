package nl.pellatix.pdfviewer.lib.domain.pdfanalytics

import android.os.Bundle
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference

/**
 * Data class holding the event data that should be
 * forwarded to the analytics module of the module.
 *
 * @property eventData The [Bundle] data values of the event that needs to be tracked
 * @property pdfReference The [PdfReference] instance that holds the model data
 */
data class PdfAnalyticsResponse(
    val eventData: Bundle,
    val pdfReference: PdfReference
)
