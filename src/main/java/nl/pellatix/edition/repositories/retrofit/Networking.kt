package nl.pellatix.edition.repositories.retrofit

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import nl.pellatix.edition.util.httpnetwork.exception.InvalidTokenException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Returns the body of a 2xx response, which can still be null; other codes throw
 * NetworkApiHttpException.
 */
suspend fun <T, R> T.runRetrofitCall(block: suspend T.() -> Response<R>): R? {
    val result = handleNetworkingError { block(this) }
    when {
        // Successful response: return its body
        result.isSuccessful -> return result.body()

        // Handle error from backend
        else -> {
            // Falls back to the HTTP status message when there is no error body.
            val body = result.errorBody()?.string() ?: result.message()

            throw NetworkApiException.NetworkApiHttpException(
                body = body,
                responseCode = result.code(),
                cause = HttpException(result),
            )
        }
    }
}

/**
 * The same call with the API passed in, as the repositories write it. As above, a 2xx without a body (204) gives null.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T, R> runRetrofitCall(api: T, block: suspend T.(T) -> Response<R>): R = api.runRetrofitCall { block(this, this) } as R

/**
 * Unreachable hosts are reported as timeouts too; cancellation is passed on as is, and any
 * other exception becomes UnknownNetworkApiException.
 */
suspend fun <T> handleNetworkingError(block: suspend () -> T): T = try {
    block()
} catch (cause: SocketTimeoutException) {
    throw NetworkApiException.TimeoutException(cause)
} catch (cause: UnknownHostException) {
    throw NetworkApiException.TimeoutException(cause)
} catch (cause: InvalidTokenException) {
    throw NetworkApiException.UserLoggedOutException(cause)
} catch (cause: CancellationException) {
    throw cause
} catch (cause: Exception) {
    throw NetworkApiException.UnknownNetworkApiException(cause)
}
