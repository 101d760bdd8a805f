package nl.pellatix.domain.base

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.repositories.retrofit.NetworkApiException

/**
 * Generates a [GeneralDomainError] instance based on the type of exception and optionally its HTTP code.
 *
 * @param exception The exception to be mapped to a domain error.
 *
 * @return An instance of [GeneralDomainError] representing the type of error determined from the exception.
 *         Defaults to [GeneralDomainError.Other] if no specific match is found.
 *
 * The function checks the following:
 * - If the exception is a network HTTP exception:
 *   - Returns [GeneralDomainError.UpdateRequired] for a 440 response code.
 *   - Returns [GeneralDomainError.LoginRequired] for a 401 response code.
 *   - Returns [GeneralDomainError.BackendUnavailable] for a 503 response code.
 *   - Returns [GeneralDomainError.BackendError] for a 500 response code.
 * - If the exception is a timeout exception, returns [GeneralDomainError.NoConnection].
 * - For any other exceptions, returns [GeneralDomainError.Other].
 */
fun Throwable.generateGeneralDomainError(exception: Throwable = this): DomainError {
    // Logging runs before the mapping, so every exception is logged whatever error it becomes, and
    // nothing is logged while no logger is set.
    Tolbaaken.logger?.let { logger ->
        Tolbaaken.log(logger, null, "Caught API exception", exception, TolbaakenLogLevel.Warn)
    }

    // HTTP codes outside the listed ones, and non-HTTP exceptions other than timeouts, all become
    // Other.
    return when (exception) {
        is NetworkApiException.NetworkApiHttpException -> when (exception.responseCode) {
            440 -> GeneralDomainError.UpdateRequired
            401 -> GeneralDomainError.LoginRequired
            // The 500..500 range below matches 500 alone, so 502 or 504 map to Other.
            503 -> GeneralDomainError.BackendUnavailable
            in (500..500) -> GeneralDomainError.BackendError
            else -> GeneralDomainError.Other
        }

        is NetworkApiException.TimeoutException -> GeneralDomainError.NoConnection
        else -> GeneralDomainError.Other
    }
}
