/*
 * Runs an action only on a second call made within a time window after the first. The first call
 * shows a toast, sets isInSecondStage and starts a coroutine timer that clears the flag after
 * CONFIRMATION_TIMEOUT. A later call then either runs the action or starts over. For example,
 * calls at 0 s and 3 s run the action, while calls at 0 s and 5 s show the toast twice.
 */
package nl.garnolin.mcdpg.amalia.util.platform.actionconfirmation

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AmaliaActionConfirmationDispatcher internal constructor(
    private val applicationContext: Context,
    ioDispatcher: CoroutineDispatcher,
) {
    private val stageScope = CoroutineScope(ioDispatcher)
    private var stageJob: Job? = null

    /**
     * Volatile because invoke reads it without the lock, while the timer coroutine writes it from
     * the IO dispatcher.
     */
    @Volatile
    private var isInSecondStage = false

    fun invoke(
        confirmationText: String,
        onActionConfirmed: () -> Unit,
    ) {
        when {
            !isInSecondStage -> invokeFirstStage(confirmationText = confirmationText)
            isInSecondStage -> invokeSecondStage(onActionConfirmed = onActionConfirmed)
        }
    }

    fun invokeFirstStage(
        confirmationText: String,
    ) {
        synchronized(this) {
            // Cancels any earlier timer so that an older window cannot close this new one early.
            stageJob?.cancel()
            isInSecondStage = true
        }
        showConfirmationToast(confirmationText)
        startSecondStageTimeout()
    }

    // Falls back to the first stage when the action is not confirmed in time.
    fun startSecondStageTimeout() {
        stageJob?.cancel()
        stageJob = stageScope.launch {
            delay(CONFIRMATION_TIMEOUT)
            synchronized(this@AmaliaActionConfirmationDispatcher) {
                // isActive is the coroutine's own flag. If the timer was cancelled while it waited
                // for the lock, this check stops it from undoing a newer stage change.
                if (isActive) isInSecondStage = false
            }
        }
    }

    fun showConfirmationToast(message: String) {
        Toast.makeText(
            applicationContext,
            message,
            Toast.LENGTH_LONG,
        ).show()
    }

    fun invokeSecondStage(
        onActionConfirmed: () -> Unit,
    ) {
        synchronized(this) {
            stageJob?.cancel()
            isInSecondStage = false
        }
        onActionConfirmed.invoke()
    }

    private companion object {
        private val CONFIRMATION_TIMEOUT = 4.toDuration(DurationUnit.SECONDS)
    }
}
