package nl.pellatix.edition.repositories

import javax.net.ssl.HttpsURLConnection
import nl.pellatix.edition.repositories.retrofit.NetworkApiException

/**
 * Wraps failures from the data layer so callers can branch on one sealed type.
 */
sealed class RepositoryException(cause: Exception?) : Exception(cause) {
    /**
     * The post problem request could not be fulfilled because of a network [cause].
     */
    class Network(override val cause: NetworkApiException) : RepositoryException(cause)

    /**
     * The post problem request could not be fulfilled because the [cause] was unknown.
     */
    class Unknown(override val cause: Exception?) : RepositoryException(cause)

    /**
     * An unexpected response was received from server, e.g. HTTP code other than 200.
     */
    class UnexpectedResponse(override val cause: NetworkApiException.NetworkApiHttpException) : RepositoryException(cause) {
        val responseCode: Int = cause.responseCode
        val body: String = cause.body

        /**
         * Returns true if this response represents a "resource not available" situation.
         * The cause is that a "not found" response if returned.
         */
        fun isResourceNotAvailable() = responseCode == HttpsURLConnection.HTTP_NOT_FOUND
    }

    /**
     * The post problem request could not be fulfilled because the target resource it
     * not available. The [cause] should give a indication as to why.
     */
    class ResourceNotAvailable(override val cause: NetworkApiException.TimeoutException) : RepositoryException(cause)

    /**
     * A "payment required" response was received from the server
     *
     * @param body response from server response
     * @param cause exception
     */
    class PaymentRequired(val body: String, override val cause: NetworkApiException.NetworkApiHttpException) : RepositoryException(cause)

    /**
     * Application needs to be updated in order to process the request
     */
    class UpdateRequired(override val cause: NetworkApiException.NetworkApiHttpException) : RepositoryException(cause)

    /**
     * The user has been logged out.
     */
    class UserLoggedOutException(override val cause: NetworkApiException.UserLoggedOutException) : RepositoryException(cause)

    companion object {
        /**
         * Already-mapped exceptions pass through unchanged, so mapping twice is harmless; anything
         * outside the network layer becomes Unknown.
         */
        fun of(e: Exception): RepositoryException = when (e) {
            is RepositoryException -> e
            is NetworkApiException -> ofNetworkApiException(e)
            else -> Unknown(e)
        }

        fun ofNetworkApiException(e: NetworkApiException): RepositoryException {
            // Any NetworkApiException not matched by a listed branch falls through to Network.
            return when (e) {
                is NetworkApiException.NetworkApiHttpException                  -> when (e.responseCode) {
                    HttpsURLConnection.HTTP_PAYMENT_REQUIRED -> PaymentRequired(e.body, e)
                    // HttpsURLConnection has no constant for 440, so it is compared as a literal.
                    440                                      -> UpdateRequired(e)
                    else                                                        -> UnexpectedResponse(e)
                } // It was a timeout => transform to internal model
                is NetworkApiException.TimeoutException                         -> ResourceNotAvailable(e)
                is NetworkApiException.UserLoggedOutException                   -> UserLoggedOutException(e)
                else                                                            -> Network(e)
            }
        }
    }
}
