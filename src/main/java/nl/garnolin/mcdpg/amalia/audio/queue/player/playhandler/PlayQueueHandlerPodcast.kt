/*
 * Plays one podcast episode from the queue. play launches on a main-dispatcher scope, resolves a
 * podcast intent for the urn on the IO dispatcher, and passes the resolved playable with podcast
 * auth content to the shared common handler. The call returns at once, so the outcome shows only
 * as playback or a monitor error.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioConfigRepository
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolveResult
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository

internal class PlayQueueHandlerPodcast(
    private val podcastRepository: AmaliaPodcastRepository,
    private val audioConfigRepository: AmaliaAudioConfigRepository,
    private val monitor: Monitor,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val playQueueHandlerCommon: PlayQueueHandlerCommon,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Lives as long as this handler. Each play call launches into it, so several calls can run at
     * once and finish in any order.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)

    /**
     * Fetches the episode [urn] and plays it; its urn becomes the playable's queue id, so the queue
     * finds the item that plays. An episode that cannot be fetched is reported and not played.
     */
    fun play(urn: String, trackingParameters: AmaliaAudioTrackingParameters) {
        coroutineScope.launch {
            val intent = AmaliaPodcastIntent(urn = urn, id = urn, trackingParameters = trackingParameters)
            // Only the resolve runs on the IO dispatcher; the common play then switches back to
            // the main dispatcher itself.
            when (val result = withContext(ioDispatcher) { podcastIntentResolver.resolve(intent) }) {
                is AmaliaPodcastIntentResolveResult.Success ->
                    playQueueHandlerCommon.play(result.playable.copy(queueId = urn), MCDPGAudioAuthContent.Podcast(urn))
                is AmaliaPodcastIntentResolveResult.Failure -> monitor.error("Failed to play queued podcast $urn", result.exception)
            }
        }
    }
}
