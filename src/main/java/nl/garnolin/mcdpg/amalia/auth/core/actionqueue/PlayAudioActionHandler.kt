/*
 * Turns queued auth actions into audio playback. Each handler launches a coroutine on the IO
 * dispatcher and gets a playable in its own way: through an intent resolver, through the
 * repository and mapper, or straight from the action. It then hands that playable to play with a
 * start position. Podcasts and radio resume, while article audio starts from the beginning.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.audio.article.data.intent.AmaliaArticleAudioIntentResolveResult
import nl.garnolin.mcdpg.amalia.audio.article.data.intent.AmaliaArticleAudioIntentResolver
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolveResult
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Keeps no mutable state. The IO dispatcher carries the resolving and fetching work, and the main
 * dispatcher carries every player call.
 */
internal class PlayAudioActionHandler(
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val articleAudioIntentResolver: AmaliaArticleAudioIntentResolver,
    private val articleAudioRepository: AmaliaArticleAudioRepository,
    private val articleAudioMapper: AmaliaArticleAudioMapper,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val playerCoordinator: AudioPlayerCoordinator
) {
    /**
     * Returns at once. The work runs in GlobalScope, so it is not tied to the caller's lifetime
     * and the caller cannot await or cancel it.
     */
    fun handlePodcast(action: AmaliaAuthAction.PlayPodcast) {
        val intent = action.intent

        GlobalScope.launch(ioDispatcher) {
            // A Failure maps to null, and the elvis return ends the coroutine without playing
            // anything or reporting the failure.
            val playable = when (val result = podcastIntentResolver.resolve(intent)) {
                is AmaliaPodcastIntentResolveResult.Success -> result.playable
                is AmaliaPodcastIntentResolveResult.Failure -> null
            } ?: return@launch

            play(
                playable = playable,
                position = AmaliaAudioPlayerStartPosition.Resume
            )
        }
    }

    fun handleArticleAudioId(action: AmaliaAuthAction.PlayArticleAudioId) {
        val intent = action.intent

        GlobalScope.launch(ioDispatcher) {
            val playable = when (val result = articleAudioIntentResolver.resolve(intent)) {
                is AmaliaArticleAudioIntentResolveResult.Success -> result.playable
                is AmaliaArticleAudioIntentResolveResult.Failure -> null
            } ?: return@launch

            // Audio started from an article id begins at the start instead of a saved position.
            play(
                playable = playable,
                position = AmaliaAudioPlayerStartPosition.Beginning
            )
        }
    }

    fun handleArticleAudioMetadata(action: AmaliaAuthAction.PlayArticleAudioMetadata) {
        GlobalScope.launch(ioDispatcher) {
            // A fetched audio is mapped with the action's queueId as the playable id, so the
            // playable is identified by the queue entry.
            val playable = when (val result = articleAudioRepository.fetchArticleAudioFromMetadata(action.articleAudioMetadata)) {
                is AmaliaResult.Success -> articleAudioMapper.toPlayable(
                    audio = result.value,
                    playableId = action.queueId,
                    trackingParameters = action.trackingParameters
                )
                is AmaliaResult.Failure -> null
            } ?: return@launch

            play(
                playable = playable,
                position = AmaliaAudioPlayerStartPosition.Beginning
            )
        }
    }

    fun handleRadio(action: AmaliaAuthAction.PlayRadio) {
        // Radio actions already carry their playable, so there is no resolving step before play.
        GlobalScope.launch(ioDispatcher) {
            play(
                playable = action.playable,
                position = AmaliaAudioPlayerStartPosition.Resume
            )
        }
    }

    suspend fun play(
        playable: AmaliaAudioPlayable,
        position: AmaliaAudioPlayerStartPosition
    ) {
        // play suspends the calling coroutine until the main-dispatcher block finishes, so
        // getPlayer, play and dispose run in that order on one dispatcher.
        withContext(context = mainDispatcher) {
            val player = playerCoordinator.getPlayer(playable)
            player.play(position)
            // The player handle is disposed as soon as play returns, inside the same block.
            player.dispose()
        }
    }
}
