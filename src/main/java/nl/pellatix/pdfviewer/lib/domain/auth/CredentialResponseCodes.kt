/*
 * HTTP status codes that the credentials interceptor turns into credential failures.
 */
package nl.pellatix.pdfviewer.lib.domain.auth

enum class CredentialResponseCodes(val errorCode: Int) {
    UNAUTHORIZED(401),
    PAYMENT_REQUIRED(402),
}
