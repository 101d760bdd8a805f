package nl.garnolin.mcdpg.amalia.video.ui.common.controller

import androidx.media3.common.VideoSize
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoEvent

/** The controls' side of a video player on screen: its [state], its [events], and what a control does. */
interface VideoController {
    val state: VideoState
    val events: Flow<AmaliaVideoEvent>
    val videoSize: VideoSize?

    fun play()
    fun pause()
    fun stop()
    fun togglePlay()
    fun toggleVolume()
    fun toggleInterface()

    /** Seeks to [progress], a fraction of the duration. */
    fun seek(progress: Float)
    fun seekFinished()
    fun notifyInteraction(interaction: AmaliaVideoPlayerInteraction)
    fun showQualityPicker(tracks: List<AmaliaVideoTrack>)
    fun showSubtitlesPicker(tracks: List<AmaliaVideoTrack>)
    fun hideTrackPicker()
    fun selectTrack(track: AmaliaVideoTrack)
    fun selectAdaptiveQuality()
    fun disableSubtitleTrack()
}
