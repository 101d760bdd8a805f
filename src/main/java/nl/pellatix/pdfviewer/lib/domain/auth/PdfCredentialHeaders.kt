/*
 * Header names under which the interceptor sends each credential value.
 */
package nl.pellatix.pdfviewer.lib.domain.auth

enum class PdfCredentialHeaders(val key: String) {
    TOKEN_ID("token-id"),
    TRACKING_ID("tracking-id")
}
