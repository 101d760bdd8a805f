package nl.pellatix.domain.base

/**
 * An error that a domain call can end in.
 */
interface DomainError

/**
 * The errors that generateGeneralDomainError maps an API exception to.
 */
sealed class GeneralDomainError : DomainError {
    data object UpdateRequired : GeneralDomainError()
    data object LoginRequired : GeneralDomainError()
    data object BackendUnavailable : GeneralDomainError()
    data object BackendError : GeneralDomainError()
    data object NoConnection : GeneralDomainError()
    data object Other : GeneralDomainError()
}
