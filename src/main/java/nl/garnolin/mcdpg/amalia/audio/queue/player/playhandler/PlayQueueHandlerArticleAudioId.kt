/*
 * Holds what playing an article by its audio id needs: an intent resolver, an IO dispatcher and
 * the shared authorise-and-play step.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.audio.article.data.intent.AmaliaArticleAudioIntentResolver

internal class PlayQueueHandlerArticleAudioId(
    private val intentResolver: AmaliaArticleAudioIntentResolver,
    private val ioDispatcher: CoroutineDispatcher,
    private val playQueueHandlerCommon: PlayQueueHandlerCommon,
)
