package nl.garnolin.mcdpg.amalia.player.audio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How and from where a playable was started, for the player's tracking events. */
@Parcelize
data class AmaliaAudioTrackingParameters(
    val startingMethod: StartingMethod,
    val playerPlaybackMode: MCDPGAudioPlayerPlaybackMode,
) : Parcelable {
    enum class StartingMethod { ClickToPlay, AutoPlayNext }
}
