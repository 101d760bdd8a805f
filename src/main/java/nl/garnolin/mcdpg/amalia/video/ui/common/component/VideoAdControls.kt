/*
 * Hosts the ad playback controls: a FrameLayout holding fullscreen, play/pause and volume image
 * buttons from an inflated binding. Callers attach click callbacks through the setOn…ClickListener
 * methods and push state back through setFullscreen, setPlayState and setMuted, which only swap
 * icons. The view keeps no state of its own, so each icon shows whatever was last set.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.VideoAdControlsBinding

internal class VideoAdControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * It is inflated with this view as the parent, so the layout's buttons become children of this
     * FrameLayout at construction.
     */
    private val binding: VideoAdControlsBinding = VideoAdControlsBinding.inflate(LayoutInflater.from(context), this)

    private val fullscreenButton: ImageView
        get() = binding.fullscreenButton

    private val playPauseButton: ImageView
        get() = binding.playPauseButton

    private val volumeButton: ImageView
        get() = binding.volumeButton

    /**
     * Each call replaces that button's previous listener; the clicked View is dropped and only the
     * callback runs.
     */
    fun setOnFullscreenClickListener(listener: () -> Unit) {
        fullscreenButton.setOnClickListener { listener() }
    }

    fun setOnPlayPauseClickListener(listener: () -> Unit) {
        playPauseButton.setOnClickListener { listener() }
    }

    fun setOnVolumeClickListener(listener: () -> Unit) {
        volumeButton.setOnClickListener { listener() }
    }

    fun setFullscreen(isFullscreen: Boolean) {
        when {
            isFullscreen -> fullscreenButton.setImageResource(R.drawable.mcdpg_ic_ad_fullscreen_exit)
            !isFullscreen -> fullscreenButton.setImageResource(R.drawable.mcdpg_ic_ad_fullscreen_enter)
        }
    }

    /**
     * Only Playing shows the pause icon; every other state shows the play icon.
     */
    fun setPlayState(state: AmaliaPlayButtonState) {
        val isPlaying = state is AmaliaPlayButtonState.Playing
        when {
            isPlaying -> playPauseButton.setImageResource(R.drawable.mcdpg_ic_ad_pause)
            !isPlaying -> playPauseButton.setImageResource(R.drawable.mcdpg_ic_ad_play)
        }
    }

    fun setMuted(isMuted: Boolean) {
        when {
            isMuted -> volumeButton.setImageResource(R.drawable.mcdpg_ic_ad_volume_off)
            !isMuted -> volumeButton.setImageResource(R.drawable.mcdpg_ic_ad_volume_on)
        }
    }
}
