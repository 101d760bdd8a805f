package nl.pellatix.domain.base

/**
 * The errors of data kept on the device: a file that can't be read or written, or content that
 * can't be decoded.
 */
sealed class LocalDomainError : DomainError {
    abstract val caughtException: Throwable

    data class SerializationError(override val caughtException: Throwable) : LocalDomainError()
    data class FileError(override val caughtException: Throwable) : LocalDomainError()
}
