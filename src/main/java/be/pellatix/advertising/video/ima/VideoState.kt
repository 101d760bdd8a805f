package be.pellatix.advertising.video.ima

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The state of a native ad's video, shared by the video and its controls: the controls act
 * through the IMA manager, which reports back here.
 */
class VideoState {
    val imaManager = mutableStateOf<ImaManager?>(null)
    val inAd = mutableStateOf(false)
    val muted = mutableStateOf(false)
    val paused = mutableStateOf(false)
    val interacted = mutableStateOf(false)
    val ended = mutableStateOf(false)
    val error = mutableStateOf(false)
    val onscreen = mutableStateOf(false)
    val remainingSeconds = mutableIntStateOf(0)

    fun mute() = userAction { it.setMuted(true) }
    fun unmute() = userAction { it.setMuted(false) }
    fun play() = userAction { it.play() }
    fun pause() = userAction { it.pause() }

    private fun userAction(action: (ImaManager) -> Unit) {
        interacted.value = true
        imaManager.value?.let(action)
    }
}
