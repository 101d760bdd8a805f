/*
 * Supplies the auth gate with the content to authorise for a podcast episode. The activity is
 * started through newIntent with an Amalia id and an action queue. getAuthContent looks up the
 * episode's MyChannels id through the audio item repository and wraps it as podcast content.
 * getActionQueue returns the queue stored in the extras.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate.podcast

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioItemRepository
import nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate.AuthGateIntermediateBaseActivity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.koin.core.component.inject

/**
 * The podcast's way into the auth gate: resolves the episode's MyChannels id, then asks the host.
 */
class PodcastAuthGateActivity : AuthGateIntermediateBaseActivity() {

    /**
     * Injected lazily through Koin on first use.
     */
    private val audioItemRepository: AmaliaAudioItemRepository by inject()

    /**
     * A missing id extra becomes an empty string, so the lookup still runs and its result decides
     * the outcome. A Failure is passed on unchanged.
     */
    override suspend fun getAuthContent(): AmaliaResult<MCDPGAudioAuthContent> =
        when (val result = audioItemRepository.getMcId(intent.getStringExtra(ARG_AMALIA_ID).orEmpty())) {
            is AmaliaResult.Success -> AmaliaResult.Success(MCDPGAudioAuthContent.Podcast(result.value))
            is AmaliaResult.Failure -> result
        }

    /**
     * Null when the intent has no extras or no queue extra.
     */
    override fun getActionQueue(): AmaliaAuthActionQueue? =
        intent.extras?.get(ARG_ACTION_QUEUE) as AmaliaAuthActionQueue?

    companion object {
        // Extra key shared by newIntent and getAuthContent, so the two must stay equal.
        private const val ARG_AMALIA_ID = "ARG_AMALIA_ID"
        // Extra key shared by newIntent and getActionQueue, so the two must stay equal.
        private const val ARG_ACTION_QUEUE = "ARG_ACTION_QUEUE"

        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
        // activity, such as the application context.
        fun newIntent(context: Context, amaliaId: String, actionQueue: AmaliaAuthActionQueue): Intent =
            Intent(context, PodcastAuthGateActivity::class.java)
                .putExtra(ARG_AMALIA_ID, amaliaId)
                .putExtra(ARG_ACTION_QUEUE, actionQueue)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
