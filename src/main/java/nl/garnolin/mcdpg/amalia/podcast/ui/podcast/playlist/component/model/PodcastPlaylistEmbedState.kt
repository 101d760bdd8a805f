/*
 * Immutable UI state for an embedded podcast playlist player: the current episode's text, image,
 * error, buffering, position, play-button state and the episode list. Only position and duration
 * have no defaults, so every caller must supply them, and getLatestEpisode reads from
 * episodeItems.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model

import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

data class PodcastPlaylistEmbedState(
    val title: String = "",
    val subtitle: String = "",
    val imageUrl: String? = null,
    val description: String = "",
    val errorCode: Int? = null,
    val bufferFraction: Float = 0f,
    val position: AmaliaAccessibleDuration,
    val duration: AmaliaAccessibleDuration,
    val section: PodcastPlaylistEmbedSection = PodcastPlaylistEmbedSection.Main,
    val isSeekEnabled: Boolean = false,
    val isDurationVisible: Boolean = false,
    val isPlaylistLoaded: Boolean = false,
    val progress: AmaliaProgress = AmaliaProgress.Unknown,
    val playState: AmaliaPlayButtonState = AmaliaPlayButtonState.Loading,
    val episodeItems: List<PodcastPlaylistItemData> = emptyList(),
) {
    /**
     * Returns the item with the largest lastModified, or null when episodeItems is empty; on ties
     * maxByOrNull keeps the earliest such item in list order.
     */
    fun getLatestEpisode(): PodcastPlaylistItemData? = episodeItems.maxByOrNull { it.lastModified }
}
