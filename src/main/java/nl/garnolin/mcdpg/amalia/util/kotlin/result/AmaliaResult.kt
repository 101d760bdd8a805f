package nl.garnolin.mcdpg.amalia.util.kotlin.result

/**
 * The outcome of an SDK call: a [Success] with its value, or a [Failure] with its cause.
 */
sealed class AmaliaResult<out T> {
    data class Success<out T>(val value: T) : AmaliaResult<T>()

    data class Failure(val e: Throwable) : AmaliaResult<Nothing>()
}

/** The value of a success, null for a failure. */
fun <T> AmaliaResult<T>.valueOrNull(): T? = (this as? AmaliaResult.Success)?.value

/** Runs [block] with a success and hands the result on unchanged. */
inline fun <T> AmaliaResult<T>.applyOnSuccess(block: (AmaliaResult.Success<T>) -> Unit): AmaliaResult<T> =
    also { if (it is AmaliaResult.Success) block(it) }
