package nl.pellatix.pdfviewer.lib.domain.pdfdelete

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.ServerApiVersion

/**
 * Sealed class containing the error responses that
 * can occur within the pdf remove logic
 */
sealed class PdfDeleteErrorResponse {

    /**
     * Exception states that an invalid status occurred
     *
     * @property throwable Abstract definition of the value that was thrown
     */
    data class InvalidStatusOccurred(
        val throwable: Throwable
    ) : PdfDeleteErrorResponse()

    /**
     * Exception states that the api version is invalid
     *
     * @property throwable Abstract definition of the value that was thrown
     * @property apiVersionSdk Comparable [ServerApiVersion] version number
     * @property apiVersionPdfReference Selected [ServerApiVersion] version number
     * @property pdfReference Currently chosen [PdfReference] instance
     */
    data class InvalidServerApiVersion(
        val throwable: Throwable,
        private val apiVersionSdk: ServerApiVersion,
        private val apiVersionPdfReference: ServerApiVersion,
        private val pdfReference: PdfReference
    ) : PdfDeleteErrorResponse()

    /**
     * Exception states the list that the removal failed for
     *
     * @property throwable Abstract definition of the value that was thrown
     * @property reference Currently chosen [PdfReference] instance to remove
     */
    data class RemovalFailed(
        val throwable: Throwable,
        private val reference: PdfReference
    ) : PdfDeleteErrorResponse()
}
