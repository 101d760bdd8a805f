package nl.garnolin.mcdpg.amalia.video.ui.pip

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.media3.common.VideoSize

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable

/**
 * Data set representing the state for PiP that will be shown in the notification.
 *
 * @property isPlaying to determine if pip notification needs to show Play or Pause
 * @property playable the current playable
 * @property videoSize to limit the ratio of the video
 * @property layoutCoordinates to position and size the composable that is drawn in PiP mode
 */
data class PictureInPictureData(
    val isPlaying: Boolean,
    val playable: AmaliaVideoPlayable,
    val videoSize: VideoSize?,
    val layoutCoordinates: LayoutCoordinates? = null
)
