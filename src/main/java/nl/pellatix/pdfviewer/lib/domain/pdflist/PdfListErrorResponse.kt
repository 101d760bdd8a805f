/*
 * Sealed error result where every variant overrides the abstract throwable, so callers can read
 * the cause without first matching the subtype.
 */
package nl.pellatix.pdfviewer.lib.domain.pdflist

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.ServerApiVersion

sealed class PdfListErrorResponse {
    abstract val throwable: Throwable

    data class InvalidStatusOccurred(override val throwable: Throwable) : PdfListErrorResponse()
    /**
     * Keeps the server URL that could not be reached alongside the cause.
     */
    data class CannotAccessServer(
        override val throwable: Throwable,
        val serverUrl: String,
    ) : PdfListErrorResponse()

    data class ServerApiVersionMismatch(
        override val throwable: Throwable,
        val pdfReference: PdfReference,
        val sdkServerApiVersion: ServerApiVersion,
    ) : PdfListErrorResponse()
}
