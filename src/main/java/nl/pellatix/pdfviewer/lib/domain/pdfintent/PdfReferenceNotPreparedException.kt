/*
 * Exception whose only state is the message string handed to the base Exception.
 */
package nl.pellatix.pdfviewer.lib.domain.pdfintent

class PdfReferenceNotPreparedException(
    msg: String
) : Exception(msg)
