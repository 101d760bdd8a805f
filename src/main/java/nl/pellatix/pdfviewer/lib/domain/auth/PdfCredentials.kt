/*
 * The two credential values the interceptor adds as headers to each request.
 */
package nl.pellatix.pdfviewer.lib.domain.auth

data class PdfCredentials(
    val openIdConnect: String,
    val trackingId: String,
)
