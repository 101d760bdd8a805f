/*
 * Wraps a PdfPrepareErrorResponse so that PDF preparation failures reach error handlers as one
 * type.
 */
package nl.pellatix.edition.legacy.services.pdf

import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPrepareErrorResponse

class PdfError(val underlying: PdfPrepareErrorResponse)
