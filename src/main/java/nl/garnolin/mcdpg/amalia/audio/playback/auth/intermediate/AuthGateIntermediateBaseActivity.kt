/*
 * Fetches auth content for a subclass and hands it to the auth gate screen. onCreate schedules a
 * delayed spinner and runs getAuthContent on the IO dispatcher. Back on the main dispatcher, it
 * either starts the gate with the subclass's action queue, or logs the error and shows a toast.
 * Both outcomes, and onStop, end the screen through close.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

import org.koin.core.component.inject

abstract class AuthGateIntermediateBaseActivity :
    AppCompatActivity(R.layout.mcdpg_activity_auth_gate_intermediate),
    AmaliaKoinComponent {

    /**
     * Holds the fetch coroutine so that close can cancel it if the screen stops before the content
     * arrives.
     */
    private var job: Job? = null

    private val toastFactory: AuthGateIntermediateToastFactory by inject()

    private val loadingIndicator: ProgressBar by lazy {
        findViewById(R.id.loading_indicator)
    }

    private val mainDispatcher: CoroutineDispatcher by inject(AmaliaKoinQualifierUtilKotlin.mainDispatcher)

    private val ioDispatcher: CoroutineDispatcher by inject(AmaliaKoinQualifierUtilKotlin.ioDispatcher)

    /**
     * Each access builds a new scope on the main dispatcher, so coroutines launched from it share
     * no parent.
     */
    private val main: CoroutineScope
        get() = CoroutineScope(mainDispatcher)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoadingIndicator()
        job = main.launch {
            // getAuthContent runs on the IO dispatcher, and its result is handled back on the main
            // one, where starting activities and touching views happen.
            when (val result = withContext(ioDispatcher) { getAuthContent() }) {
                is AmaliaResult.Success -> launchAuthGate(result.value)
                is AmaliaResult.Failure -> handleError(result.e)
            }
        }
    }

    /**
     * Leaving the screen stops the fetch and finishes the activity instead of letting it resume
     * later.
     */
    override fun onStop() {
        close()
        super.onStop()
    }

    abstract suspend fun getAuthContent(): AmaliaResult<MCDPGAudioAuthContent>

    abstract fun getActionQueue(): AmaliaAuthActionQueue?

    fun createAuthGateIntent(authContent: MCDPGAudioAuthContent): Intent =
        AmaliaAuthGateActivity.newIntent(this, authContent, getActionQueue())

    /**
     * The gate is started before this screen finishes, so the gate takes this screen's place.
     */
    fun launchAuthGate(authContent: MCDPGAudioAuthContent) {
        startActivity(createAuthGateIntent(authContent))
        close()
    }

    fun handleError(exception: Throwable) {
        log("Failure in intermediate auth gate: $exception")
        close()
        // The factory builds the toast from the exception, and it is shown after finish has been
        // requested.
        toastFactory.createFrom(exception).show()
    }

    private fun close() {
        job?.cancel()
        // close can run more than once, from a result and again from onStop, and this check avoids
        // calling finish twice.
        if (!isFinishing) {
            finish()
        }
    }

    fun showLoadingIndicator() {
        main.launch {
            // The half-second wait keeps the spinner hidden during the first moments of the fetch.
            delay(duration = SPINNER_DELAY)
            loadingIndicator.isVisible = true
        }
    }

    companion object {
        // Delay before the loading spinner becomes visible
        private val SPINNER_DELAY = 0.5.toDuration(DurationUnit.SECONDS)
    }
}
