package nl.garnolin.mcdpg.amalia.video.ui.pip

import androidx.media3.common.VideoSize

/**
 * To interact with the video backend for PiP
 */
interface PictureInPictureController {
    /**
     * @return whether the media is currently playing
     */
    val isPlaying: Boolean

    /**
     * @return the size of the video that is currently playing
     */
    val videoSize: VideoSize?

    /**
     * Tells the player to start playing the video
     */
    fun play()

    /**
     * Tells the player to pause the video
     */
    fun pause()
}
