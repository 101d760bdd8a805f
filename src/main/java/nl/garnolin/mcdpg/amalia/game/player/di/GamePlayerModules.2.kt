package nl.garnolin.mcdpg.amalia.game.player.di

import android.os.Looper
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdExoPlayerFactory
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdPlayerFactory
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdsLoaderFactory
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkJsonSerialFormatFactory
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.platform.di.AmaliaKoinQualifierUtilPlatform
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val playerModule = module {
    // Every HTTP request made through this factory sends "Amalia" as its User-Agent.
    factory<HttpDataSource.Factory> {
        DefaultHttpDataSource.Factory()
            .setUserAgent("Amalia")
    }

    // DefaultDataSource reads local, asset and content URIs itself and hands http(s) URIs to the
    // HttpDataSource factory above.
    factory<DataSource.Factory> {
        DefaultDataSource.Factory(
            androidContext(),
            get<HttpDataSource.Factory>(),
        )
    }

    factory<GameAdExoPlayerFactory> {
        val dataSourceFactory = get<DataSource.Factory>()
        // The player factory receives the main-thread Looper via its qualifier.
        val mainLooper = get<Looper>(AmaliaKoinQualifierUtilPlatform.mainLooper)

        GameAdExoPlayerFactory(
            dataSourceFactory = dataSourceFactory,
            mainLooper = mainLooper,
        )
    }

    factory<GameAdsLoaderFactory> {
        val context = androidContext()
        val adSettingsProvider = get<AdSettingsProvider>()
        val amaliaSdkSettings = get<AmaliaSdkSettings>()

        GameAdsLoaderFactory(
            context = context,
            imaSdkFactory = ImaSdkFactory.getInstance()!!,
            amaliaSdkSettings = amaliaSdkSettings,
            adSettingsProvider = adSettingsProvider,
        )
    }

    factory<GameAdPlayerFactory> {
        val context = androidContext()
        val adsLoaderFactory = get<GameAdsLoaderFactory>()
        val exoPlayerFactory = get<GameAdExoPlayerFactory>()

        GameAdPlayerFactory(
            context = context,
            adsLoaderFactory = adsLoaderFactory,
            exoPlayerFactory = exoPlayerFactory,
        )
    }
}

val serializationModule = module {
    factory<JsPgsdkJsonSerialFormatFactory> {
        JsPgsdkJsonSerialFormatFactory()
    }

    // Bound as a single, so the polymorphic Json is built once and shared. The factory below is a
    // factory binding and makes a new instance on each get. The qualifier keeps this Json apart
    // from other Json bindings.
    single<Json>(AmaliaKoinQualifierGamePlayer.jsGamePolymorphicJson) {
        get<JsPgsdkJsonSerialFormatFactory>().polymorphicJson
    }
}
