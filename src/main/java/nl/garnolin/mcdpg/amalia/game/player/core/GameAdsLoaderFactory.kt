package nl.garnolin.mcdpg.amalia.game.player.core

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.ads.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/** Builds the IMA ads loader of a game ad, reporting to the given listeners. */
class GameAdsLoaderFactory(
    private val context: Context,
    private val imaSdkFactory: ImaSdkFactory,
    private val amaliaSdkSettings: AmaliaSdkSettings,
    private val adSettingsProvider: AdSettingsProvider,
) {
    fun create(eventAdapter: AdEvent.AdEventListener, precacheAdapter: AdErrorEvent.AdErrorListener): ImaAdsLoader =
        ImaAdsLoader.Builder(context)
            .setImaSdkSettings(adSettingsProvider.createImaSdkSettings(imaSdkFactory))
            .setDebugModeEnabled(amaliaSdkSettings.debug)
            .setAdEventListener(eventAdapter)
            .setAdErrorListener(precacheAdapter)
            .build()
}

/** Hands the same ads loader to every ad item of a game ad player. */
class GameAdsLoaderProvider(private val adsLoader: AdsLoader) : AdsLoader.Provider {
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader = adsLoader
}
