package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the ad request and the tracking of a video are told: the host's ad properties, the player
 * session, where it plays and how it started.
 */
@Parcelize
data class AmaliaVideoTrackingParameters(
    val adProperties: MCDPGAdTrackingProperties?,
    val playerSessionId: String,
    val playerPlaybackMode: AmaliaVideoPlayerPlaybackMode,
    val startingMethod: AmaliaVideoStartingMethod,
) : Parcelable
