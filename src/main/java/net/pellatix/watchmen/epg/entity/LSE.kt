package net.pellatix.watchmen.epg.entity

/**
 * Loading, Success or Error state of data that is loaded from the database and the network.
 */
sealed class LSE<out T> {
    data class Loading<out T>(val body: T?) : LSE<T>()
    data class Success<out T>(val body: T) : LSE<T>()
    data class Error(val throwable: Throwable) : LSE<Nothing>()
}
