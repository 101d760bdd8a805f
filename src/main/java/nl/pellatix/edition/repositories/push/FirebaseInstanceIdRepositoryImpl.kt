/*
 * Supplies a Firebase instance-ID token from a suspend function, switching to the injected
 * coroutine context first. It asks Firebase for the current token. If that yields null, it deletes
 * the instance ID and asks once more, so a second null is passed straight to the caller. The
 * callback-based Firebase task is turned into a suspend call by resuming a cancellable
 * continuation from the task's completion listener.
 */
package nl.pellatix.edition.repositories.push

import com.google.firebase.iid.FirebaseInstanceId
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class FirebaseInstanceIdRepositoryImpl(
    private val coco: CoroutineContext,
    private val firebaseInstanceId: FirebaseInstanceId
) : FirebaseInstanceIdRepository {

    override suspend fun getFirebaseToken(): String? =
            withContext(coco) {
                // Only one retry is made: the delete-and-refetch path runs just when the first
                // attempt returns null, and its own null result is not retried again.
                getFirebaseIdToken() ?: deleteAndGetFirebaseIdToken()
            }

    suspend fun deleteAndGetFirebaseIdToken(): String? {
        deleteInstanceId()
        return getFirebaseIdToken()
    }

    suspend fun deleteInstanceId() {
        // Any exception from deletion is logged and swallowed, so deleteAndGetFirebaseIdToken
        // still goes on to request a new token.
        try {
            firebaseInstanceId.deleteInstanceId()
        } catch (e: Exception) {
            Tolbaaken.logger?.log(
                    message = "Error getting firebase token",
                    throwable = e,
                    logLevel = TolbaakenLogLevel.Error)
        }
    }

    suspend fun getFirebaseIdToken() =
            suspendCancellableCoroutine<String?> { continuation ->
                firebaseInstanceId.instanceId
                    .addOnCompleteListener { task ->
                        Tolbaaken.logger?.log(
                                message = "firebaseInstanceId completed get token. result: $task",
                                logLevel = TolbaakenLogLevel.Debug)

                        // A failed task resumes with null instead of throwing, which is what lets
                        // getFirebaseToken fall through to the delete-and-retry path.
                        if (!task.isSuccessful) {
                            continuation.resume(null)
                            Tolbaaken.logger?.log(
                                    message = "firebaseInstanceId unsuccessful",
                                    logLevel = TolbaakenLogLevel.Debug)
                            // Returning here keeps the continuation from being resumed a second
                            // time with a token.
                            return@addOnCompleteListener
                        }
                        val token = task.result!!.token

                        Tolbaaken.logger?.log(
                                message = "firebaseInstanceId completed successful. token: $token",
                                logLevel = TolbaakenLogLevel.Debug)
                        continuation.resume(token)
                    }
            }
}
