/*
 * Wraps Firebase Remote Config behind FirebaseRemoteConfigRepository. It starts fetch-and-activate
 * on coroutines that run on the injected dispatcher, and it exposes typed getters that read the
 * values that are currently active. activate() launches activateAsync(), which runs initialize().
 * initialize() suspends until the Firebase task completes. Getters called before that point return
 * whatever values were already active.
 */
package nl.pellatix.edition.repositories

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Repository that reads its values from Firebase Remote Config
 */
class FirebaseRemoteConfigRepositoryImpl(
        private val remoteConfig: FirebaseRemoteConfig,
        private val coco: CoroutineDispatcher
) : FirebaseRemoteConfigRepository {

    /**
     * Returns at once, without waiting: the launched coroutine awaits the activation, so callers
     * of activate() never see when it finishes.
     */
    override fun activate() {
        CoroutineScope(coco).launch {
            val result = activateAsync()
            result.await()
        }
    }

    /**
     * Each call creates a new scope and a new fetch. Awaiting the Deferred only tells you the
     * Firebase task has completed, not that it succeeded.
     */
    fun activateAsync(): Deferred<Unit> {
        return CoroutineScope(coco).async {
            initialize()
        }
    }

    /**
     * Turns the callback-based fetchAndActivate task into a suspend call. The continuation is
     * resumed with Unit whether the task succeeded or failed, so failure shows up only in the log.
     */
    suspend fun initialize() {
        return suspendCancellableCoroutine { continuation ->
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Logs only when Tolbaaken.logger is non-null.
                    Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Remote config fetch and activate successful", null, TolbaakenLogLevel.Debug) }
                } else {
                    Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Remote config fetch and activate failed", null, TolbaakenLogLevel.Error) }
                }

                // Runs on both the success and failure paths, so the suspended caller is always
                // released.
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Each getter reads the live config on every call, so the result can change once activation
     * completes.
     */
    override fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    override fun getLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    override fun getBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }
}
