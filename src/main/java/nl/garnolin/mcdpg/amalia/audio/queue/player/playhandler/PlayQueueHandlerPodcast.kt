package nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioConfigRepository
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository

/**
 * Takes its own config repository, monitor and player coordinator, as well as
 * PlayQueueHandlerCommon and both main and IO dispatchers.
 */
internal class PlayQueueHandlerPodcast(
    private val podcastRepository: AmaliaPodcastRepository,
    private val audioConfigRepository: AmaliaAudioConfigRepository,
    private val monitor: Monitor,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val playQueueHandlerCommon: PlayQueueHandlerCommon,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
)
