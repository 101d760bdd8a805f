/*
 * Runs as a gate activity in a new task, with the content to check and an optional action queue in
 * its extras. In onCreate it launches a coroutine on lifecycleScope that asks the injected
 * MCDPGAuthProvider about the content. Allowed leads to requestContinue and NotAllowed to
 * requestExit. A thrown exception shows a toast from AuthGateErrorToastFactory and then calls
 * requestExit. The launched job is kept so that cleanup can cancel it.
 */
package nl.garnolin.mcdpg.amalia.auth.core.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.AmaliaQueueIntentsActivity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.util.platform.arguments.args
import org.koin.core.component.inject

/**
 * Asks the host's auth provider whether the content may play. Allowed runs the action queue
 * (play, then open the player); not allowed ends here, the host having shown why; an error shows a
 * toast and ends here.
 */
internal class AmaliaAuthGateActivity : AmaliaQueueIntentsActivity() {

    override val actionQueue: AmaliaAuthActionQueue by lazy {
        // A missing extra, or a null queue passed to newIntent, becomes an empty queue, so
        // actionQueue is never null; being lazy, it reads the intent only on first use.
        intent.extras?.get(ARG_ACTION_QUEUE) as AmaliaAuthActionQueue? ?: AmaliaAuthActionQueue(emptyList())
    }

    private val authContent: MCDPGAudioAuthContent by args(ARG_AUTH_CONTENT)

    private val authProvider: MCDPGAuthProvider by inject()

    private val toastFactory: AuthGateErrorToastFactory by inject()

    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Job is stored so cleanup() can cancel the request; lifecycleScope also cancels it
        // when the activity is destroyed.
        job = lifecycleScope.launch {
            val response = try {
                authProvider.requestPlaybackAuthorisation(authContent)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                toastFactory.createFrom(e).show()
                requestExit()
                // There is no response to act on, so the coroutine ends here, after the toast and
                // the exit.
                return@launch
            }
            // The when covers only the two Success objects; a new response subtype needs its own
            // branch here.
            when (response) {
                MCDPGAuthProviderResponse.Success.Allowed -> requestContinue()
                MCDPGAuthProviderResponse.Success.NotAllowed -> requestExit()
            }
        }
    }

    override fun cleanup() {
        job?.cancel()
    }

    companion object {
        private const val ARG_AUTH_CONTENT = "ARG_AUTH_CONTENT"
        private const val ARG_ACTION_QUEUE = "ARG_ACTION_QUEUE"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a caller start this activity from a non-activity Context,
         * such as the application context.
         */
        fun newIntent(
            context: Context,
            amaliaAudioAuthContent: MCDPGAudioAuthContent,
            actionQueue: AmaliaAuthActionQueue?,
        ): Intent =
            Intent(context, AmaliaAuthGateActivity::class.java)
                .putExtra(ARG_AUTH_CONTENT, amaliaAudioAuthContent)
                .putExtra(ARG_ACTION_QUEUE, actionQueue)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
