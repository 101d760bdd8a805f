package nl.pellatix.edition.domaindata.edition.domain.model

/**
 * The outcome of storing a downloaded file on the device.
 */
sealed interface InternalStorageFileState<out T> {
    /** Stored; [value] is what the storage reports about it. */
    data class Stored<out T>(val value: T) : InternalStorageFileState<T>
    data class Error(val error: Throwable) : InternalStorageFileState<Nothing>
}
