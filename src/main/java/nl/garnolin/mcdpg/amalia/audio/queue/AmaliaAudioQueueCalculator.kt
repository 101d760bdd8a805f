package nl.garnolin.mcdpg.amalia.audio.queue

import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItemType
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder

/**
 * Class for retrieving the audio queue current playing item and all previous and next items.
 * @suppress
 */
internal class AmaliaAudioQueueCalculator(
    private val queueHolder: AmaliaAudioQueueHolder,
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder
) {
    val queueFlow = queueHolder.queueFlow

    /** Playback mode of the item currently played by the shared player, if any. **/
    val currentPlayerPlaybackMode: MCDPGAudioPlayerPlaybackMode?
        get() = audioSharedPlayerOwnerHolder.currentOwner?.trackingParameters?.playerPlaybackMode

    /**
     * previousItems runs from the start of the queue, so the item just before the current one is
     * its last element.
     */
    val firstPreviousItem: AmaliaAudioQueueItem?
        get() = previousItems.lastOrNull()

    val firstNextItem: AmaliaAudioQueueItem?
        get() = nextItems.firstOrNull()

    fun getItemAt(position: Int): AmaliaAudioQueueItem? {
        return queue.getOrNull(position)
    }

    val currentItem: AmaliaAudioQueueItem?
        get() {
            val itemIndex = currentItemIndex
            // -1 means there is no current owner, the owner has no queueId, or it is not in the
            // queue.
            if (itemIndex == -1) return null
            return getItemAt(itemIndex)
        }

    val previousItems: List<AmaliaAudioQueueItem>
        get() {
            val itemIndex = currentItemIndex
            if (itemIndex == -1) return emptyList()
            // The end index is exclusive, so the current item is left out. At index 0 this is
            // empty.
            return queue.subList(0, itemIndex)
        }

    val nextItems: List<AmaliaAudioQueueItem>
        get() {
            val itemIndex = currentItemIndex
            if (itemIndex == -1) return emptyList()
            val items = queue
            // For example, a size of 5 and an index of 2 give the items at 3 and 4. At the last
            // index this is empty.
            return items.subList(itemIndex + 1, items.size)
        }

    /**
     * Returns the index of the given playable in the queue, matched by its type and urn.
     * Returns -1 if the playable or its queue id is null, or if no item matches.
     */
    fun getItemIndex(playable: AmaliaAudioPlayable?): Int {
        // A playable without a queueId never matches, even if its urn is in the queue.
        if (playable?.queueId == null) return -1

        return queue.indexOfFirst { item ->
            when (val type = item.type) {
                is AmaliaAudioQueueItemType.Article ->
                    playable.type == AmaliaAudioPlaybackType.Article && type.urn == playable.mediaId
                is AmaliaAudioQueueItemType.Podcast ->
                    playable.type == AmaliaAudioPlaybackType.Podcast && type.urn == playable.mediaId
            }
        }
    }

    internal val currentItemIndex: Int
        get() = getItemIndex(audioSharedPlayerOwnerHolder.currentOwner)

    private val queue: List<AmaliaAudioQueueItem>
        get() = queueHolder.get()
}
