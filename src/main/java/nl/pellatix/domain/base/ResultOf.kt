/*
 * Two-sided result for domain calls, with helpers to build either side and to transform one of
 * them. The map helpers change only the side they target and return any other case as it is, so in
 * a chain of map and mapError calls an Error passes through every map untouched.
 */
package nl.pellatix.domain.base

/**
 * The outcome of a domain call: a [Success] holding its value or an [Error] holding what went wrong.
 */
sealed interface ResultOf<out V, out E> {
    data class Success<out V>(val value: V) : ResultOf<V, Nothing>
    data class Error<out E>(val error: E) : ResultOf<Nothing, E>
}

fun <V> V.success(): ResultOf<V, Nothing> = ResultOf.Success(this)

/**
 * Without the JvmName, this function and the receiver form above would compile to the same static
 * JVM signature and clash.
 */
@JvmName("successOf")
fun <V> success(value: V): ResultOf<V, Nothing> = ResultOf.Success(value)

fun <E> error(error: E): ResultOf<Nothing, E> = ResultOf.Error(error)

/**
 * Null for any Error, and also for a Success whose value is itself null.
 */
val <V> ResultOf<V, *>.successValueOrNull: V?
    get() = (this as? ResultOf.Success)?.value

inline fun <V, E, R> ResultOf<V, E>.map(transform: (V) -> R): ResultOf<R, E> = when (this) {
    is ResultOf.Success -> ResultOf.Success(transform(value))
    is ResultOf.Error -> this
}

inline fun <V, E, R> ResultOf<V, E>.mapError(transform: (E) -> R): ResultOf<V, R> = when (this) {
    is ResultOf.Success -> this
    is ResultOf.Error -> ResultOf.Error(transform(error))
}

suspend fun <V, E, R> ResultOf<V, E>.mapSuspend(transform: suspend (V) -> R): ResultOf<R, E> = when (this) {
    is ResultOf.Success -> ResultOf.Success(transform(value))
    is ResultOf.Error -> this
}

suspend fun <V, E, R> ResultOf<V, E>.mapErrorSuspend(transform: suspend (E) -> R): ResultOf<V, R> = when (this) {
    is ResultOf.Success -> this
    is ResultOf.Error -> ResultOf.Error(transform(error))
}
