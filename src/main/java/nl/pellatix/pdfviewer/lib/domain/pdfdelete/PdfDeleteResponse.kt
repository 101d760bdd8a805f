package nl.pellatix.pdfviewer.lib.domain.pdfdelete

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.ServerApiVersion

/**
 * Sealed class containing the response bodies that would
 * be forwarded to the activity from the pdf remove logic
 */
sealed class PdfDeleteResponse {

    /**
     * Individual response state that tells when a single list
     * entry has been removed from the multiple available entries
     *
     * @property deletedList Current list of removed entries
     * @property availableList Current list of the available pdf entries
     */
    data class DeletedList(
        val deletedList: List<PdfReference>,
        private val availableList: List<PdfReference>
    ) : PdfDeleteResponse()

    /**
     * Exception states that the pdf could not be deleted
     *
     * @property pdfReference The [PdfReference] instance that could not be deleted
     * @property throwable Abstract definition of the value that was thrown
     */
    data class UnableToDeleteError(
        val pdfReference: PdfReference,
        val throwable: Throwable
    ) : PdfDeleteResponse()

    /**
     * Exception states that an invalid status occurred
     *
     * @property throwable An abstract definition of the value that was thrown
     */
    data class InvalidStatusOccurred(
        val throwable: Throwable
    ) : PdfDeleteResponse()

    /**
     * Exception states that the api version is invalid
     *
     * @property apiVersionSdk Comparable [ServerApiVersion] version number
     * @property apiVersionPdfReference Selected [ServerApiVersion] version number
     * @property pdfReference Currently chosen [PdfReference] instance
     */
    data class InvalidServerApiVersion(
        val apiVersionSdk: ServerApiVersion,
        val apiVersionPdfReference: ServerApiVersion,
        val pdfReference: PdfReference
    ) : PdfDeleteResponse()
}
