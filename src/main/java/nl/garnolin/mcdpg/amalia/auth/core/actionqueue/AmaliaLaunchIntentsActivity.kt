/*
 * Runs a queue of auth actions as soon as the activity is created, then finishes it. Callers build
 * the launch intent with newIntent, which stores the queue under one extra key, and the
 * actionQueue delegate reads it back with that same key.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import android.content.Context
import android.content.Intent
import android.os.Bundle

import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.util.platform.arguments.args

internal class AmaliaLaunchIntentsActivity : AmaliaQueueIntentsActivity() {

    override val actionQueue: AmaliaAuthActionQueue by args(ARG_NEXT_INTENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs every queued action and then finishes within the same onCreate call.
        requestContinue()
    }

    /**
     * There is nothing to release, so the cleanup calls from endSafely and onDestroy do nothing
     * here.
     */
    override fun cleanup() {
        // no-op
    }

    companion object {
        private const val ARG_NEXT_INTENT = "ARG_NEXT_INTENT"

        /**
         * The queue is stored under ARG_NEXT_INTENT, the key the actionQueue delegate reads.
         */
        fun newIntent(context: Context, actionQueue: AmaliaAuthActionQueue): Intent {
            return Intent(context, AmaliaLaunchIntentsActivity::class.java).apply {
                putExtra(ARG_NEXT_INTENT, actionQueue)
            }
        }
    }
}
