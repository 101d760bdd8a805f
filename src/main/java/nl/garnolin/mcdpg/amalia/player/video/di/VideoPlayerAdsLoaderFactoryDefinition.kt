/*
 * Koin definition that assembles the ads loader factory from the Android context, the ad settings
 * provider, the SDK settings and the IMA SDK factory instance.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.common.util.UnstableApi
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerAdsLoaderFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@OptIn(UnstableApi::class)
internal object VideoPlayerAdsLoaderFactoryDefinition : Function2<Scope, ParametersHolder, VideoPlayerAdsLoaderFactory> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlayerAdsLoaderFactory {
        // Koin's androidContext throws if the Koin application was started without an Android
        // context registered.
        val context = scope.androidContext()
        val adSettingsProvider = scope.get<AdSettingsProvider>()
        val sdkSettings = scope.get<AmaliaSdkSettings>()
        // The IMA factory comes from its static getInstance rather than from Koin; the !! turns a
        // null result into an immediate NullPointerException.
        return VideoPlayerAdsLoaderFactory(
            context,
            ImaSdkFactory.getInstance()!!,
            sdkSettings,
            adSettingsProvider,
        )
    }
}
