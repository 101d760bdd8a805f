package nl.garnolin.mcdpg.amalia.video.ui.host

import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction

/** What the user does in a video host outside the player's own controls. */
sealed interface VideoHostAction {
    /** Start the video shown in the idle state. */
    data object Play : VideoHostAction

    /** Load the video again after an error, as the [subsequentPlay]th video of the screen. */
    data class Retry(val subsequentPlay: Int) : VideoHostAction

    /** Play the finished video again. */
    data class Replay(val subsequentPlay: Int) : VideoHostAction

    data class RecommendationClick(val production: AmaliaVideoProduction) : VideoHostAction
}
