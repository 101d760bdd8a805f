/*
 * Adds the stored credentials to each outgoing OkHttp request and checks the status of the
 * response. Two codes, 401 and 402, end the call with a PdfCredentialsException that carries the
 * matching CredentialResponseCodes value. Any other response goes back to the caller unchanged.
 * The credentials are fixed when the interceptor is built, so the same values go on every request
 * it handles.
 */
package nl.pellatix.pdfviewer.lib.domain.auth

import nl.pellatix.pdfviewer.lib.domain.util.ThreadHelper
import okhttp3.Interceptor
import okhttp3.Response

class PdfCredentialsInterceptor(private val pdfCredentials: PdfCredentials) :
    Interceptor,
    ThreadHelper {

    // Adds the credential headers and turns 401/402 responses into a PdfCredentialsException
    override fun intercept(chain: Interceptor.Chain): Response {
        // newBuilder copies the original request, and addHeader appends rather than replaces, so
        // any existing header with the same name stays alongside these.
        val request = chain.request().newBuilder().run {
            addHeader(PdfCredentialHeaders.TOKEN_ID.key, pdfCredentials.openIdConnect)
            addHeader(PdfCredentialHeaders.TRACKING_ID.key, pdfCredentials.trackingId)
            build()
        }

        val response = chain.proceed(request)

        // Only the exact codes 401 and 402 are caught here; other client or server errors, such as
        // 403 or 500, are returned as normal responses.
        return when (response.code) {
            CredentialResponseCodes.UNAUTHORIZED.errorCode -> {
                // The response is closed before throwing because no caller ever receives it, so
                // nothing else would release its body and connection.
                response.close()
                throw PdfCredentialsException(
                    "User unauthorized: trackingId=${pdfCredentials.trackingId}",
                    CredentialResponseCodes.UNAUTHORIZED,
                )
            }
            CredentialResponseCodes.PAYMENT_REQUIRED.errorCode -> {
                response.close()
                throw PdfCredentialsException(
                    "Payment required: trackingId=${pdfCredentials.trackingId}",
                    CredentialResponseCodes.PAYMENT_REQUIRED,
                )
            }
            else -> response
        }
    }
}
