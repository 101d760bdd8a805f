/*
 * Builds an ExoPlayer LoadControl whose minimum and maximum buffer lengths are read from
 * MCDPGConfiguration on every call, so a LoadControl built earlier keeps the values it was built
 * with.
 */
package com.pellatix.videoplayer.amalia.player.exo

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration

object LoadControlManager {
    /**
     * Returns a LoadControl based on MCDPG configuration.
     *
     */
    fun createLoadControlFromConfig(): LoadControl {
        val builder = DefaultLoadControl.Builder()
        // Arguments are minimum buffer, maximum buffer, buffer needed to start playback and buffer
        // needed to resume after a rebuffer; the last two are fixed at one and two seconds.
        builder.setBufferDurationsMs(
            MCDPGConfiguration.minBufferMs.toInt(),
            MCDPGConfiguration.targetBufferMs.toInt(),
            1000,
            2000)
        return builder.build()
    }
}
