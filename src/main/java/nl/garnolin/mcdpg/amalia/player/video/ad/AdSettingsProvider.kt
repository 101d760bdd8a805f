package nl.garnolin.mcdpg.amalia.player.video.ad

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/** The IMA settings of the SDK's ad players: the SDK's language, and debug logs in a debug SDK. */
class AdSettingsProvider(private val sdkSettings: AmaliaSdkSettings) {
    fun createImaSdkSettings(imaSdkFactory: ImaSdkFactory): ImaSdkSettings =
        imaSdkFactory.createImaSdkSettings().apply {
            language = sdkSettings.locale.locale.language
            isDebugMode = sdkSettings.debug
        }
}
