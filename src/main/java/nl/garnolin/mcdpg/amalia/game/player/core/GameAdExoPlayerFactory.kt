package nl.garnolin.mcdpg.amalia.game.player.core

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ads.AdsLoader

/** Builds the ExoPlayer of a game ad: ads only, through the given loader, on the main looper. */
class GameAdExoPlayerFactory(
    private val dataSourceFactory: DataSource.Factory,
    private val mainLooper: Looper,
) {
    fun create(context: Context, adsLoader: AdsLoader, viewProvider: GameAdViewProvider): ExoPlayer =
        ExoPlayer.Builder(context)
            .setLooper(mainLooper)
            .setMediaSourceFactory(GameAdMediaSourceFactory(GameAdsLoaderProvider(adsLoader), viewProvider, dataSourceFactory))
            .build()
}

/** A media item that is only an ad tag, around no content. */
internal fun Uri.toMediaItem(): MediaItem = MediaItem.Builder()
    .setUri("about:blank")
    .setAdsConfiguration(getAdsConfiguration())
    .build()

internal fun Uri.getAdsConfiguration(): MediaItem.AdsConfiguration = MediaItem.AdsConfiguration.Builder(this).build()

internal fun MediaItem.getAdTagUri(): Uri? = localConfiguration?.adsConfiguration?.adTagUri
