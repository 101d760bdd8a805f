/*
 * Sealed set of failures a network call can raise, each wrapping its cause. The HTTP variant also
 * carries the response body and code, builds its message from them and skips stack trace capture.
 */
package nl.pellatix.edition.repositories.retrofit

/**
 * Represents the list of possible network call failures.
 */
sealed class NetworkApiException(
  override val cause: Throwable?,
) : Exception() {

    class TimeoutException(
      cause: Throwable?,
    ) : NetworkApiException(cause)

    class NetworkApiHttpException(
      val body: String,
      val responseCode: Int,
      cause: Throwable?,
    ) : NetworkApiException(cause) {

        override val message: String = "Network error occurred, response code: $responseCode, body: $body"

        override fun fillInStackTrace(): Throwable =
                // No stack trace is captured for this exception
                this
    }

    class UnknownNetworkApiException(
      cause: Throwable?,
    ) : NetworkApiException(cause)

    /**
     * Unlike the other variants, its cause cannot be null.
     */
    class UserLoggedOutException(
      cause: Throwable,
    ) : NetworkApiException(cause)
}
