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

/** The value of a success; a failure throws its cause. */
fun <T> AmaliaResult<T>.getOrThrow(): T = when (this) {
    is AmaliaResult.Success -> value
    is AmaliaResult.Failure -> throw e
}

/** Runs [block] with the value of a success; the result is handed on unchanged. */
inline fun <T> AmaliaResult<T>.onSuccess(block: (T) -> Unit): AmaliaResult<T> = also { if (it is AmaliaResult.Success) block(it.value) }

/** Runs [block] with the cause of a failure; the result is handed on unchanged. */
inline fun <T> AmaliaResult<T>.onFailure(block: (Throwable) -> Unit): AmaliaResult<T> = also { if (it is AmaliaResult.Failure) block(it.e) }
