/*
 * Sealed result of assembling a PDF list: one success variant holds the references, and three
 * failure variants each keep the causing Throwable, so a when over it can be exhaustive.
 */
package nl.pellatix.pdfviewer.lib.domain.pdflist

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.ServerApiVersion

sealed class PdfListAssembleResponse {
    data class PdfList(val pdfList: List<PdfReference>) : PdfListAssembleResponse()
    data class ServerNotAvailableError(
        val domain: String,
        val throwable: Throwable
    ) : PdfListAssembleResponse()

    data class InvalidStatusOccurred(val throwable: Throwable) : PdfListAssembleResponse()
    /**
     * Also records the reference involved and the SDK's server API version.
     */
    data class ServerApiVersionMismatch(
        val throwable: Throwable,
        val pdfReference: PdfReference,
        val sdkServerApiVersion: ServerApiVersion,
    ) : PdfListAssembleResponse()
}
