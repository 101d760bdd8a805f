/*
 * Turns a queue navigation request into playback. The calculator picks the previous, next or
 * indexed item, and play builds tracking parameters and hands the item to the handler for its
 * type. Each public method does nothing when the calculator returns null, for example past either
 * end of the queue or for an index that has no item.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueCalculator
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItemType
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerArticleAudioId
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerPodcast
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode

internal class AmaliaAudioQueuePlayer(
    private val calculator: AmaliaAudioQueueCalculator,
    private val playQueueHandlerPodcast: PlayQueueHandlerPodcast,
    private val playQueueHandlerArticleAudioMetadata: PlayQueueHandlerArticleAudioMetadata,
    private val playQueueHandlerArticleAudioId: PlayQueueHandlerArticleAudioId,
    private val mainDispatcher: CoroutineDispatcher,
) {
    private val coroutineScope = CoroutineScope(mainDispatcher)

    fun playPreviousItem(startingMethod: AmaliaAudioTrackingParameters.StartingMethod) {
        calculator.firstPreviousItem?.let { play(it, startingMethod) }
    }

    fun playNextItem(startingMethod: AmaliaAudioTrackingParameters.StartingMethod) {
        calculator.firstNextItem?.let { play(it, startingMethod) }
    }

    fun playItemAt(
        index: Int,
        startingMethod: AmaliaAudioTrackingParameters.StartingMethod,
    ) {
        calculator.getItemAt(index)?.let { play(it, startingMethod) }
    }

    private fun play(
        item: AmaliaAudioQueueItem,
        method: AmaliaAudioTrackingParameters.StartingMethod,
    ) {
        // Keeps the mode the player is in now for the next item, falling back to
        // MCDPGAudioPlayerPlaybackMode.default when the calculator reports none.
        val playbackMode = calculator.currentPlayerPlaybackMode ?: MCDPGAudioPlayerPlaybackMode.default
        // The starting method comes from the caller, for example AutoPlayNext from the auto-play
        // observer.
        val trackingParameters = AmaliaAudioTrackingParameters(startingMethod = method, playerPlaybackMode = playbackMode)
        // Dispatches on the item's type; the podcast branch passes the type's urn, which the
        // podcast handler also uses as the queue id.
        when (val type = item.type) {
            is AmaliaAudioQueueItemType.Podcast -> playQueueHandlerPodcast.play(type.urn, trackingParameters)
            is AmaliaAudioQueueItemType.Article -> Unit
        }
    }
}
