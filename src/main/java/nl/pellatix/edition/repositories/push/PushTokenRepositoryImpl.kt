/*
 * Keeps the device push token in SharedPreferences and moves a server-side registration from a
 * replaced token to its successor. setPushToken and the Firebase lookup at construction both store
 * tokens through PushTokenPreferences, which keeps the first not-yet-migrated token next to the
 * current one. PushTokenMigration then sends the old and new tokens to UpdatePushTokenRepository
 * on coroutines in the supplied context. The previous token is dropped only once the server has
 * accepted it, so an unconfirmed migration is tried again on the next start.
 */
package nl.pellatix.edition.repositories.push

import android.content.SharedPreferences
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.repositories.RepositoryResult

internal class PushTokenRepositoryImpl(
    prefs: SharedPreferences,
    private val firebaseInstanceTokenRepository: FirebaseInstanceIdRepository,
    private val updateTokenRepository: UpdatePushTokenRepository,
    private val coco: CoroutineContext,
) : PushTokenRepository {
    private val pushTokenPreferences = PushTokenPreferences(prefs)
    /**
     * Declared after pushTokenPreferences because its init block launches a coroutine that reads
     * and writes those preferences.
     */
    private val migration = PushTokenMigration()

    override fun setPushToken(newToken: String) {
        val oldToken = pushToken
        if (oldToken != newToken) {
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, "Received new token: $newToken", null, TolbaakenLogLevel.Debug)
            }
            pushTokenPreferences.storeNewToken(newToken)
        }
        // Runs even when the token is unchanged; then newToken equals oldToken and the stored
        // previous token is just cleared.
        migration.maybeMigrateTokenAsync(newToken, oldToken)
    }

    override suspend fun fetchPushToken(): String? {
        var existingToken = pushToken
        if (existingToken == null) {
            // Falls back to Firebase without storing the result, so a later pushToken read can
            // still be null.
            existingToken = firebaseInstanceTokenRepository.getFirebaseToken()
        }
        return existingToken
    }

    override val pushToken: String?
        get() = pushTokenPreferences.pushToken

    override suspend fun resetTokenMapping() = pushTokenPreferences.clear()

    private inner class PushTokenMigration {

        init {
            // Fetches the current Firebase token first, so migrateIfNeeded compares against it
            // rather than a stale stored token.
            CoroutineScope(coco).launch {
                // this will give this class the opportunity to recover the token from Firebase
                checkTokenInternally()

                migrateIfNeeded()
            }
        }

        fun maybeMigrateTokenAsync(newToken: String, oldToken: String?) {
            CoroutineScope(coco).launch {
                checkTokensAndMigrateIfNeeded(newToken, oldToken)
            }
        }

        fun migrateIfNeeded() {
            val oldPushToken = pushTokenPreferences.previousPushToken
            val newToken = pushToken
            if (newToken != null) {
                checkTokensAndMigrateIfNeeded(newToken, oldPushToken)
            }
        }

        suspend fun checkTokenInternally() {
            val currentToken = firebaseInstanceTokenRepository.getFirebaseToken()
            if (currentToken != null) {
                pushTokenPreferences.storeNewToken(currentToken)
            }
        }

        fun checkTokensAndMigrateIfNeeded(newToken: String, oldToken: String?) {
            // There is nothing to migrate without an old token or when it matches; clearing the
            // leftover stops the next start from migrating again.
            if (oldToken == null || newToken == oldToken) {
                pushTokenPreferences.clearPreviousToken()
            } else {
                migrateToken(newToken, oldToken)
            }
        }

        fun migrateToken(newToken: String, oldToken: String) {
            CoroutineScope(coco).launch {
                val result = updateTokenRepository.updatePushToken(
                    newToken = newToken,
                    oldToken = oldToken
                )
                // Cleared only after the update succeeds; if it fails, the previous token stays
                // stored and the next start retries.
                if (result is RepositoryResult.Success) {
                    pushTokenPreferences.clearPreviousToken()
                }
            }
        }
    }

    class PushTokenPreferences(private val prefs: SharedPreferences) {
        val pushToken
            get() = prefs.getString(PREF_PUSH_TOKEN, null)

        val previousPushToken
            get() = prefs.getString(PREF_PUSH_OLD_TOKEN, null)

        fun storeNewToken(newToken: String) {
            // Example: with current A and no previous token, new B gives previous A and current B;
            // a further C before migration keeps previous A, so the server moves A straight to C.
            val oldToken = previousPushToken ?: pushToken // the old token is the previous token or the current stored token
            if (oldToken != newToken) { // only store when the token differs from the old one
                prefs.edit().putString(PREF_PUSH_TOKEN, newToken)
                    .putString(PREF_PUSH_OLD_TOKEN, oldToken)
                    .apply()
            }
        }

        fun clearPreviousToken() {
            prefs.edit().remove(PREF_PUSH_OLD_TOKEN).apply()
        }

        fun clear() {
            prefs.edit().remove(PREF_PUSH_TOKEN).remove(PREF_PUSH_OLD_TOKEN).apply()
        }

        companion object {
            /**
             * These keys are persisted on the device; renaming either loses the stored tokens
             * across an app update.
             */
            private const val PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN"
            private const val PREF_PUSH_OLD_TOKEN = "pref_ga_old_push_token"
        }
    }
}
