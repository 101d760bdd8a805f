/*
 * Holds what playing an article from audio metadata needs: the article audio repository, a mapper,
 * a monitor for errors, an IO dispatcher and the shared authorise-and-play step.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor

internal class PlayQueueHandlerArticleAudioMetadata(
    private val articleAudioRepository: AmaliaArticleAudioRepository,
    private val monitor: Monitor,
    private val mapper: AmaliaArticleAudioMapper,
    private val playQueueHandlerCommon: PlayQueueHandlerCommon,
    private val ioDispatcher: CoroutineDispatcher,
)
