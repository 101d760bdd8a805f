/*
 * Keeps the server's copy of the enabled push categories in step with the local ones, using shared
 * preferences to remember a pending flag and the last synced signature. Construction creates a
 * tracking id if none exists, then schedules a sync when the stored signature differs or a sync is
 * still pending. startMonitoring reschedules on every category change. Each schedule cancels the
 * earlier runnable, so a burst of changes collapses into one upload after syncDelayMs. The upload
 * runs in a coroutine on coco and clears the pending flag only after storing succeeds.
 */
package nl.pellatix.edition.repositories.push

import android.content.SharedPreferences

import androidx.core.content.edit

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.util.UUID

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

/**
 * Implementation of [PushSettingMonitorRepository].
 * Fetches changes and saves changes in a new runnable
 */
internal class PushSettingMonitorRepositoryImpl(
    val storePushCategoriesRepository: StorePushCategoriesRepository,
    private val coco: CoroutineContext,
    private val pushCategoryRepository: PushCategoryRepository,
    val pushTokenRepository: PushTokenRepository,
    private val syncDelayMs: Long = 5_000,
    private val delayedScheduler: DelayedScheduler = BaseDelayedScheduler(),
    private val sharedPreferences: SharedPreferences
) : PushSettingMonitorRepository, Observable by ObservableBase() {
    // Declared before init so it is set when init schedules it
    private val updateRunnable = Runnable {
        storePushCategoriesOnServer()
    }

    init {
        setupDefaults()

        if (!isUpToDate() || isSyncPending()) {
            schedulePushNewCategoriesToServer()
        }
    }

    override fun startMonitoring() {
        this.pushCategoryRepository.addObserver {
            schedulePushNewCategoriesToServer()
        }
    }

    /**
     * A missing key reads as true, so a fresh install counts as pending until one sync succeeds.
     */
    fun isSyncPending() =
        this.sharedPreferences.getBoolean(PREF_PUSH_SYNC_PENDING, true)

    /**
     * Before any sync the stored value is null, so this is true only if the repository's signature
     * is also null.
     */
    fun isUpToDate() =
        this.sharedPreferences.getString(PREF_PUSH_SIGNATURE, null) ==
                this.pushCategoryRepository.getSubscriptionSignature()

    fun setupDefaults() {
        if (this.sharedPreferences.getString(PREF_TRACKING_ID, null) == null) {
            this.sharedPreferences.edit { putString(PREF_TRACKING_ID, UUID.randomUUID().toString()) }
        }
    }

    fun schedulePushNewCategoriesToServer() {
        // Removing before posting restarts the delay: with changes at 0 s and 3 s and 5_000 ms,
        // one upload runs at about 8 s.
        this.delayedScheduler.removeCallbacks(updateRunnable)
        this.delayedScheduler.postDelayed(updateRunnable, this.syncDelayMs)
        // The flag is set when scheduling, so if the process dies before the runnable fires, the
        // next init still schedules a sync.
        this.sharedPreferences.edit { putBoolean(PREF_PUSH_SYNC_PENDING, true) }
    }

    fun storePushCategoriesOnServer() {
        // Categories and signature are read before launching, so the saved signature matches the
        // categories actually sent even if they change during the upload.
        val categories = this.pushCategoryRepository.getEnabledCategories().toList()
        val signature = this.pushCategoryRepository.getSubscriptionSignature()

        CoroutineScope(coco).launch {
            val logError: (Throwable) -> Unit = { error ->
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(
                        logger,
                        null,
                        "Error while syncing data to backend ",
                        error,
                        TolbaakenLogLevel.Error
                    )
                }
            }

            // Without a token the coroutine ends quietly and the pending flag stays true for a
            // later attempt.
            val pushToken = this@PushSettingMonitorRepositoryImpl.pushTokenRepository.fetchPushToken() ?: return@launch

            try {
                this@PushSettingMonitorRepositoryImpl.storePushCategoriesRepository.storePushCategories(pushToken, categories)
            } catch (t: Throwable) {
                logError(t)
                // Returning skips the preference write, so the sync stays pending and the old
                // signature is kept.
                return@launch
            }

            try {
                this@PushSettingMonitorRepositoryImpl.sharedPreferences.edit {
                    putBoolean(PREF_PUSH_SYNC_PENDING, false)
                    putString(PREF_PUSH_SIGNATURE, signature)
                }
            } catch (t: Throwable) {
                logError(t)
            }
        }
    }

    private companion object {
        private const val PREF_TRACKING_ID = "TRACKING_ID"
        private const val PREF_PUSH_SYNC_PENDING = "push_sync_pending"
        private const val PREF_PUSH_SIGNATURE = "push_signature"
    }
}
