package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model

import androidx.annotation.DrawableRes

/** An episode row of the playlist embed: its place, texts, listen progress and play state. */
data class PodcastPlaylistItemData(
    val index: Int,
    val id: String,
    val title: String,
    val subtitle: String,
    val lastModified: Long,
    val progressFraction: Float,
    val isPremium: Boolean,
    val playState: PlayState,
    @DrawableRes val premiumResId: Int,
) {
    enum class PlayState { Stopped, Loading, Playing, Paused }
}
