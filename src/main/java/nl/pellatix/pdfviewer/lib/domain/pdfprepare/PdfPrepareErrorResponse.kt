/*
 * Lists the failures of the PDF preparation logic as one sealed type whose abstract throwable lets
 * a caller read the cause without matching the subtype. Its cases mirror the errors of
 * PdfPreparationResponse under other field names, such as neededMbs and availableMbs for the disk
 * space counts. It has no success, progress or cancelled case.
 */
package nl.pellatix.pdfviewer.lib.domain.pdfprepare

import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentials
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.ServerApiVersion

/**
 * Sealed class containing the error responses that
 * can occur within the pdf prepare logic
 */
sealed class PdfPrepareErrorResponse {
    /**
     * Every subtype overrides this, so reading error.throwable compiles for any value of the
     * sealed type.
     */
    abstract val throwable: Throwable

    /**
     * This is the one case without a PdfReference.
     */
    data class InvalidStatusOccurred(override val throwable: Throwable) : PdfPrepareErrorResponse()

    data class DownloadFailed(override val throwable: Throwable, val pdfReference: PdfReference) : PdfPrepareErrorResponse()

    data class UnzippingFailed(override val throwable: Throwable, val pdfReference: PdfReference) : PdfPrepareErrorResponse()

    data class RemovalFailed(override val throwable: Throwable, val pdfReference: PdfReference) : PdfPrepareErrorResponse()

    /**
     * Both counts are plain Ints, and nothing here checks that neededMbs is larger than
     * availableMbs.
     */
    data class NotEnoughDiskSpace(
        override val throwable: Throwable,
        val pdfReference: PdfReference,
        val neededMbs: Int,
        val availableMbs: Int
    ) : PdfPrepareErrorResponse()

    data class ServerApiVersionMismatch(
        override val throwable: Throwable,
        val pdfReference: PdfReference,
        val sdkServerApiVersion: ServerApiVersion
    ) : PdfPrepareErrorResponse()

    data class PaymentRequiredError(
        override val throwable: Throwable,
        val pdfReference: PdfReference,
        val pdfCredentials: PdfCredentials
    ) : PdfPrepareErrorResponse()

    data class UserUnauthorisedError(
        override val throwable: Throwable,
        val pdfReference: PdfReference,
        val pdfCredentials: PdfCredentials
    ) : PdfPrepareErrorResponse()
}
