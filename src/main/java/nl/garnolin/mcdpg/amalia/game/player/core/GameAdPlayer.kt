/*
 * Plays one ad tag through an ExoPlayer tied to an IMA ads loader, and the listener receives the
 * loader's ad events and precache callbacks. Playback starts as soon as the object is built, and
 * destroy releases both the player and the loader.
 */
package nl.garnolin.mcdpg.amalia.game.player.core

import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader

internal class GameAdPlayer(
    adTagUri: Uri,
    context: Context,
    listener: GameAdPlayerListener,
    viewProvider: GameAdViewProvider,
    adsLoaderFactory: GameAdsLoaderFactory,
    exoPlayerFactory: GameAdExoPlayerFactory,
) {

    private val adsLoader: ImaAdsLoader = adsLoaderFactory.create(
        eventAdapter = listener,
        precacheAdapter = listener,
    )

    internal val exoPlayer: ExoPlayer = exoPlayerFactory.create(
        context = context,
        adsLoader = adsLoader,
        viewProvider = viewProvider,
    )

    init {
        // The loader gets the player before prepare, since ImaAdsLoader needs a player set before
        // playback starts.
        adsLoader.setPlayer(exoPlayer)
        exoPlayer.setMediaItem(adTagUri.toMediaItem())
        exoPlayer.setVideoSurfaceView(viewProvider.surfaceView)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun isPlaying() = exoPlayer.isPlaying
    /**
     * Muted only at exactly zero volume, so any other level counts as audible.
     */
    fun isMuted() = exoPlayer.volume == 0.0f

    fun destroy() {
        exoPlayer.release()
        adsLoader.release()
    }

    fun togglePlay() {
        val playing = isPlaying()
        if (playing) {
            exoPlayer.pause()
        } else if (!playing) {
            exoPlayer.play()
        }
    }

    fun toggleVolume() {
        // Any level below full, including a partial one, goes to full, and only full volume is
        // muted.
        if (exoPlayer.volume < 1f) {
            exoPlayer.volume = 1f
        } else {
            exoPlayer.volume = 0f
        }
    }
}
