/*
 * Wraps one SimpleExoPlayer built with an adaptive track selector, default renderers and a load
 * control taken from LoadControlManager, and exposes its content position, duration and buffered
 * fraction.
 */
package com.pellatix.videoplayer.amalia.player.exo

import android.content.Context
import android.graphics.Point
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

open class BaseExoPlayerWrapper(val context: Context) {

    private val trackSelector = DefaultTrackSelector(
        context, AdaptiveTrackSelection.Factory()
    )

    private val renderersFactory: RenderersFactory = DefaultRenderersFactory(context)

    /**
     * Declared after trackSelector and renderersFactory because Kotlin runs property initializers
     * in declaration order and the builder needs both.
     */
    val exoPlayerEngine: SimpleExoPlayer = SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(LoadControlManager.createLoadControlFromConfig())
        .build()

    // Current video size, (0, 0) while no video format is known
    private val videoFormat = {
        exoPlayerEngine.videoFormat.let {
            if (it == null) Point(0, 0) else Point(it.width, it.height)
        }
    }

    fun getPosition() = exoPlayerEngine.contentPosition

    fun getLength() = exoPlayerEngine.contentDuration

    /**
     * Maps bufferedPercentage from 0..100 to 0..1, so 45 becomes 0.45f.
     */
    fun getBufferedProgress() = exoPlayerEngine.bufferedPercentage / 100f
}
