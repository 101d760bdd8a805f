package nl.garnolin.mcdpg.amalia.player.video.core

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.ads.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/** Builds the IMA ads loader of a video player, reporting its ad events and errors to the given listeners. */
internal class VideoPlayerAdsLoaderFactory(
    private val context: Context,
    private val imaSdkFactory: ImaSdkFactory,
    private val sdkSettings: AmaliaSdkSettings,
    private val adSettingsProvider: AdSettingsProvider,
) {
    fun create(eventListener: AdEvent.AdEventListener, errorListener: AdErrorEvent.AdErrorListener): ImaAdsLoader =
        ImaAdsLoader.Builder(context)
            .setImaSdkSettings(adSettingsProvider.createImaSdkSettings(imaSdkFactory))
            .setDebugModeEnabled(sdkSettings.debug)
            .setAdEventListener(eventListener)
            .setAdErrorListener(errorListener)
            .build()
}

/** Hands a player's one ads loader to each of its items with ads. */
internal class VideoPlayerAdsLoaderProvider(private val adsLoader: AdsLoader) : AdsLoader.Provider {
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader = adsLoader
}
