/*
 * Wraps the outcome of repository work as either a Success holding a value or a Failure holding a
 * RepositoryException, so callers branch on the subclass instead of catching exceptions. Work
 * usually enters through runInRepositoryScope, which runs a block on a given context and turns any
 * Exception into a Failure. The result then flows through mapResult, mapInRepositoryScope, recover
 * or postProcess, and each of these passes a Failure's cause along unchanged. At the end, get,
 * transform or handleResult unwrap it; get rethrows the stored cause, which is how handleResult
 * routes a Failure to onError.
 */
package nl.pellatix.edition.repositories

import com.q42.tolbaaken.Tolbaaken
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

sealed class RepositoryResult<out T> {
    companion object {
        /**
         * Same as ofException; both build the Failure through RepositoryException.of.
         */
        fun <T> fromException(e: Exception): RepositoryResult<T> {
            return ofException(e)
        }

        fun <T> ofSuccess(value: T): RepositoryResult<T> {
            return RepositoryResult.Success(value)
        }

        fun <T> ofException(value: Exception): RepositoryResult<T> {
            return RepositoryResult.Failure(RepositoryException.of(value))
        }

        /**
         * Any Exception thrown by block is logged and returned as a Failure, so callers never see
         * it thrown; the switch to coco happens before block starts.
         */
        suspend fun <T> runInRepositoryScope(coco: CoroutineContext, block: suspend () -> T): RepositoryResult<T> {
            return withContext(coco) {
                try {
                    ofSuccess(block())
                } catch (e: Exception) {
                    Tolbaaken.error("Error loading data in repository: ${e.message}", e)
                    fromException(e)
                }
            }
        }
    }
    /**
     * Unlike mapResultSuspend, an Exception thrown by transform is caught here and becomes a
     * Failure instead of propagating.
     */
    inline fun <R> mapResult(transform: (value: T) -> R): RepositoryResult<R> {
        return when (this) {
            is RepositoryResult.Success ->  try {
                RepositoryResult.Success(transform(this.result))
            } catch (e: Exception) {
                RepositoryResult.Failure(RepositoryException.of(e))
            }
            is RepositoryResult.Failure -> RepositoryResult.Failure(this.cause)
        }
    }

    suspend fun <R> mapResultSuspend(transform: suspend (value: T) -> R): RepositoryResult<R> {
        return when (this) {
            is RepositoryResult.Success -> RepositoryResult.Success(transform(this.result))
            is RepositoryResult.Failure -> RepositoryResult.Failure(this.cause)
        }
    }

    suspend fun <R> mapInRepositoryScope(transform: suspend (value: T) -> RepositoryResult<R>): RepositoryResult<R> {
        return when (this) {
            is RepositoryResult.Success -> transform(this.result)
            is RepositoryResult.Failure -> RepositoryResult.Failure(this.cause)
        }
    }

    /**
     * If block throws, the result stays a Failure with the original cause, and the new exception
     * is dropped without logging.
     */
    @OptIn(ExperimentalContracts::class)
    inline fun recover(block: (error: RepositoryException) -> @UnsafeVariance T): RepositoryResult<T> {
        return when (this) {
            is RepositoryResult.Success -> RepositoryResult.Success(this.result)
            is RepositoryResult.Failure -> try {
                RepositoryResult.Success(block(this.cause))
            } catch (e: Exception) {
                RepositoryResult.Failure(this.cause)
            }
        }
    }

    /**
     * Runs process only for a Success and returns this same instance, so it can sit in a chain as
     * a side effect.
     */
    @OptIn(ExperimentalContracts::class)
    inline fun postProcess(process: (value: T) -> Unit): RepositoryResult<T> {
        if (this is Success) {
            process(this.result)
        }
        return this
    }

    /**
     * If block returns a Success holding null, it becomes a Failure wrapping NullPointerException,
     * because transform cannot tell a null result from a missing one. If block throws, the
     * exception is logged and the original cause is kept.
     */
    @OptIn(ExperimentalContracts::class)
    suspend fun recoverSuspending(block: suspend (error: RepositoryException) -> RepositoryResult<@UnsafeVariance T>): RepositoryResult<T> {
        return when (this) {
            is Success -> Success(this.result)
            is Failure -> try {
                block(this.cause).transform { result, error ->
                    when {
                        result != null -> Success(result)
                        error != null -> Failure(error)
                        else -> Failure(RepositoryException.Unknown(NullPointerException("Recovery failed because result and error cause are null")))
                    }
                }
            } catch (e: Exception) {
                Tolbaaken.error("Recovery failed with an exception: ${e.message}", e)
                Failure(this.cause)
            }
        }
    }

    @OptIn(ExperimentalContracts::class)
    inline fun <R> transform(transformer: (result: T?, cause: RepositoryException?) -> R): R {
        return when (this) {
            is Success -> transformer(this.result, null)
            is Failure -> transformer(null, this.cause)
        }
    }

    /**
     * Both callbacks run on coco. Because onSuccess sits inside the same try, a
     * RepositoryException thrown by onSuccess itself also reaches onError.
     */
    @OptIn(ExperimentalContracts::class)
    suspend inline fun handleResult(coco: CoroutineContext, crossinline onError: (e: RepositoryException) -> Unit, crossinline onSuccess: (t: T) -> Unit) {
        contract {
            callsInPlace(onError, InvocationKind.UNKNOWN)
            callsInPlace(onSuccess, InvocationKind.UNKNOWN)
        }
        withContext(coco) {
            try {
                onSuccess(this@RepositoryResult.get())
            } catch(e: RepositoryException) {
                onError(e)
            }
        }
    }

    fun get(): T {
        return when (this) {
            is Success -> this.result
            is Failure -> throw this.cause
        }
    }

    data class Success<out T>(val result: T): RepositoryResult<T>()
    class Failure<out T>(val cause: RepositoryException): RepositoryResult<T>()
}
