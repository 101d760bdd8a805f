/*
 * Thrown by the interceptor when a response has one of the credential failure codes.
 */
package nl.pellatix.pdfviewer.lib.domain.auth

class PdfCredentialsException(
    msg: String,
    val credentialResponseCode: CredentialResponseCodes,
) : Exception(msg)
