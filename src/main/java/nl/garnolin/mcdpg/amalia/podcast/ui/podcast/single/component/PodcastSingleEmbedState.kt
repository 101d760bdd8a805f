/*
 * Holds all values for an embed player view as one immutable value, with defaults so that only
 * position, duration and premiumResId must be given.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration

data class PodcastSingleEmbedState(
    val position: AmaliaAccessibleDuration,
    val duration: AmaliaAccessibleDuration,
    val premiumResId: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val bufferFraction: Float = 0.0f,
    val isLive: Boolean = false,
    val isPremium: Boolean = false,
    val isFinished: Boolean = false,
    val isBookmarked: Boolean = false,
    val isSeekEnabled: Boolean = false,
    val isBookmarkEnabled: Boolean = false,
    val isActive: Boolean = false,
    val playState: PlayState = PlayState.Idle
) {

    /**
     * This interface is not sealed, so a when expression over PlayState needs an else branch.
     */
    interface PlayState {
        object Idle : PlayState
        object Loading : PlayState
        object Playing : PlayState
    }
}
