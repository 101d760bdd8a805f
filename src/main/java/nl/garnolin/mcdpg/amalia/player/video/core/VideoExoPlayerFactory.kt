/*
 * Builds ExoPlayer instances on a given looper, with a fixed-buffer load control and a media
 * source factory that wires in the IMA ads loader, the ad view provider and the shared data source
 * factory. The trackSelector lambda is invoked once per create call.
 */
package nl.garnolin.mcdpg.amalia.player.video.core

import android.content.Context
import android.os.Looper
import androidx.media3.common.AdViewProvider
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.trackselection.TrackSelector

internal class VideoExoPlayerFactory(
    private val dataSourceFactory: DataSource.Factory,
    private val trackSelector: () -> TrackSelector,
    private val looper: Looper,
) {

    fun create(
        context: Context,
        adsLoader: ImaAdsLoader,
        adViewProvider: AdViewProvider,
    ): ExoPlayer {
        val loadControl = createLoadControl()
        val mediaSourceFactory = createMediaSourceFactory(adsLoader, adViewProvider)
        return ExoPlayer.Builder(context)
            .setLooper(looper)
            .setLoadControl(loadControl)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector())
            .build()
    }

    private fun createMediaSourceFactory(adsLoader: ImaAdsLoader, adViewProvider: AdViewProvider) =
        VideoMediaSourceFactory(VideoPlayerAdsLoaderProvider(adsLoader), adViewProvider, dataSourceFactory)

    /**
     * The arguments are, in order, the minimum buffer, the maximum buffer, the buffer needed
     * before playback starts, and the buffer needed after a rebuffer, all in milliseconds. So
     * loading keeps between 4 and 12 seconds buffered, playback begins after 1 second, and it
     * resumes after 2 seconds following a stall.
     */
    private fun createLoadControl(): LoadControl =
        DefaultLoadControl
            .Builder()
            .setBufferDurationsMs(4000, 12000, 1000, 2000)
            .build()

    companion object
}
