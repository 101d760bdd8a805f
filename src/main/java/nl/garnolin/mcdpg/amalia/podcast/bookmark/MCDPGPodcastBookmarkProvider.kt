/*
 * Wraps the bookmark store for the embeds. add and remove turn the store's Result into a Boolean,
 * track a success with the given origin, and then always send one success or failure message.
 * isSaved sends LoadFailure only when the read fails, not when the episode is simply absent.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark

import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.podcast.bookmark.provider.AmaliaPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastEpisode
import nl.garnolin.mcdpg.amalia.tracking.audio.AmaliaAudioUiTracker
import nl.garnolin.mcdpg.amalia.tracking.audio.MCDPGAudioBookmarkTrackingOrigin

/**
 * Bookmarks of the embeds: each add or remove is tracked when it succeeds, and its result (or a
 * failed lookup) is told to the host's message handler.
 */
class MCDPGPodcastBookmarkProvider(
    private val messageHandler: MCDPGPlatformMessageHandler,
    private val bookmarkProvider: AmaliaPodcastBookmarkProvider,
    private val tracker: AmaliaAudioUiTracker,
) {
    suspend fun addEpisode(episode: AmaliaPodcastEpisode, trackingOrigin: MCDPGAudioBookmarkTrackingOrigin): Boolean {
        // A failure only sends AddFailure; no tracking event goes out.
        val isSuccess = bookmarkProvider.add(episode).isSuccess
        if (isSuccess) tracker.trackBookmarkAdd(episode.mcId, trackingOrigin)
        messageHandler.onMessage(if (isSuccess) MCDPGPlatformMessage.PodcastBookmark.AddSuccess else MCDPGPlatformMessage.PodcastBookmark.AddFailure)
        return isSuccess
    }

    /**
     * Removing an id that was never saved still counts as success, since the delete just matches
     * no rows.
     */
    suspend fun remove(mcId: String, trackingOrigin: MCDPGAudioBookmarkTrackingOrigin): Boolean {
        val isSuccess = bookmarkProvider.remove(mcId).isSuccess
        if (isSuccess) tracker.trackBookmarkRemove(mcId, trackingOrigin)
        messageHandler.onMessage(if (isSuccess) MCDPGPlatformMessage.PodcastBookmark.RemoveSuccess else MCDPGPlatformMessage.PodcastBookmark.RemoveFailure)
        return isSuccess
    }

    /** Null when the store could not be read. */
    suspend fun isSaved(mcId: String): Boolean? =
        bookmarkProvider.isSaved(mcId).getOrNull().also { if (it == null) messageHandler.onMessage(MCDPGPlatformMessage.PodcastBookmark.LoadFailure) }
}
