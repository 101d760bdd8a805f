package nl.garnolin.mcdpg.amalia.player.video.model

/** What the user did with a player besides its playback controls, for tracking. */
sealed interface AmaliaVideoPlayerInteraction {
    data object ClickToFullscreen : AmaliaVideoPlayerInteraction

    data class ClickoutClicked(val clickout: AmaliaVideoClickout) : AmaliaVideoPlayerInteraction
}
