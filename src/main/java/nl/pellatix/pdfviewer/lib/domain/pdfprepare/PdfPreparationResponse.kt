/*
 * Models every outcome of preparing a PDF as one sealed type, so a `when` over it must handle each
 * case: the finished Pdf, an Update on progress, a cancelled download, and a set of errors. Every
 * error carries its Throwable, and all but InvalidStatusError also carry the PdfReference they
 * concern, so a caller can tell which PDF failed.
 */
package nl.pellatix.pdfviewer.lib.domain.pdfprepare

import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentials
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.ServerApiVersion

/**
 * Results of preparing a PDF: the prepared reference, progress updates, a cancelled download or an error.
 */
sealed class PdfPreparationResponse {

    data class Pdf(val pdfReference: PdfReference) : PdfPreparationResponse()

    /**
     * @property percentage Progress from 0 to 100
     */
    data class Update(val pdfReference: PdfReference, val percentage: Float) : PdfPreparationResponse()

    data class DownloadCancelled(val pdfReference: PdfReference) : PdfPreparationResponse()

    /**
     * Besides the error, it holds the server API version this SDK supports, so the mismatch can be
     * reported against it.
     */
    data class ServerApiVersionMismatchError(
        val pdfReference: PdfReference,
        val supportedSdkServerApiVersion: ServerApiVersion,
        val throwable: Throwable
    ) : PdfPreparationResponse()

    data class FailedToDownloadError(val pdfReference: PdfReference, val throwable: Throwable) : PdfPreparationResponse()

    data class FailedToUnzipError(val pdfReference: PdfReference, val throwable: Throwable) : PdfPreparationResponse()

    data class FailedToRemoveZipError(val pdfReference: PdfReference, val throwable: Throwable) : PdfPreparationResponse()

    /**
     * This is the only case without a PdfReference, so it cannot be tied to a single PDF.
     */
    data class InvalidStatusError(val throwable: Throwable) : PdfPreparationResponse()

    /**
     * @property diskSpaceRequired Needed space in MB
     * @property diskSpaceAvailable Available space in MB
     */
    data class NotEnoughDiskSpaceError(
        val pdfReference: PdfReference,
        val throwable: Throwable,
        val diskSpaceRequired: Int,
        val diskSpaceAvailable: Int
    ) : PdfPreparationResponse()

    /**
     * It carries the PdfCredentials together with the reference and the error, so the caller has
     * both at hand when payment is required.
     */
    data class PaymentRequiredError(
        val pdfReference: PdfReference,
        val pdfCredentials: PdfCredentials,
        val throwable: Throwable
    ) : PdfPreparationResponse()

    /**
     * It holds the same three values as PaymentRequiredError and differs only by its case.
     */
    data class UserUnauthorisedError(
        val pdfReference: PdfReference,
        val pdfCredentials: PdfCredentials,
        val throwable: Throwable
    ) : PdfPreparationResponse()
}
