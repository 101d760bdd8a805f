/*
 * Narrows history entries to podcast ones.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.usecase

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType

/**
 * Keeps the podcast episodes of the listen history.
 */
class AmaliaFilterPodcastsUseCase {
    /**
     * Keeps the entries whose type equals the Podcast playback type's id, in their order. Empty
     * input gives an empty list.
     */
    fun filterHistory(history: List<HistoryEntity>): List<HistoryEntity> =
        history.filter { it.type == AmaliaAudioPlaybackType.Podcast.id }
}
