/*
 * Turns the core module's buffer settings into a DefaultLoadControl.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.exoplayer

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule

/** The player's buffering, as the host set it in [AmaliaPlayerCoreModule.bufferSettings]. */
class LoadControlFactory(
    private val amaliaPlayerCoreModule: AmaliaPlayerCoreModule,
) {
    fun create(): LoadControl {
        // The settings are read on each create, not when the factory is constructed.
        val settings = amaliaPlayerCoreModule.bufferSettings
        // The order is minimum buffer, maximum buffer, buffer before playback starts, and buffer
        // after a rebuffer. Building throws if the maximum is below the minimum, or if either
        // playback buffer exceeds the minimum.
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                settings.minBufferMs,
                settings.maxBufferMs,
                settings.bufferForPlaybackMs,
                settings.bufferForPlaybackAfterRebufferMs,
            )
            .build()
    }
}
