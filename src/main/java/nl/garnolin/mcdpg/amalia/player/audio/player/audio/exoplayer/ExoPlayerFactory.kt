/*
 * Configures the audio service's ExoPlayer from injected parts: the media source factory, the
 * given looper and track selector, and a new load control for each player built.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.exoplayer

import android.content.Context
import android.os.Looper
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.TrackSelector

/** Builds the ExoPlayer of the audio service: speech content, with audio focus and pausing when headphones unplug. */
class ExoPlayerFactory(
    private val mediaSourceFactory: MediaSource.Factory,
    private val loadControlFactory: LoadControlFactory,
    private val looper: Looper,
    private val trackSelector: TrackSelector,
) {
    /**
     * Passing true with the audio attributes makes ExoPlayer manage audio focus for media usage
     * with speech content. Noisy handling pauses playback when output becomes noisy, such as when
     * headphones unplug. Each call builds a new player, and the caller must release it.
     */
    fun createAudio(context: Context): ExoPlayer =
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setLoadControl(loadControlFactory.create())
            .setLooper(looper)
            .setTrackSelector(trackSelector)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .build(),
                true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
}
