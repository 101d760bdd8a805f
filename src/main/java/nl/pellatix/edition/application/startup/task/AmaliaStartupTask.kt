/*
 * Startup task that installs the Amalia media SDK in one call. The call passes Dutch locale
 * settings and a list of SDK modules, each configured from app resources or app objects: the brand
 * and API address strings, the accent colour and premium icon, Crashlytics for monitoring, the
 * given tracking observer, and one privacy handler type shared by games and video. The privacy
 * handler reads the consent string from the default SharedPreferences at each access rather than
 * once at startup. A consent saved later in the session is therefore what the next read of tcf
 * returns.
 */
package nl.pellatix.edition.application.startup.task

import android.content.Context
import android.graphics.Color
import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import be.pellatix.android.news.mobilepa.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.MCDPGGamePrivacyHandler
import androidx.preference.PreferenceManager
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule
import nl.garnolin.mcdpg.amalia.player.video.AmaliaPlayerVideoModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.video.data.AmaliaVideoDataModule
import nl.garnolin.mcdpg.amalia.video.data.MCDPGVideoPrivacyHandler
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.pellatix.edition.startup.StartupTask

/**
 * Installs the Amalia player SDK (audio, podcast, video, games) with the app's settings and the
 * SDK's modules, in Dutch; the SDK's tracking events go to the app's [trackingObserver].
 */
class AmaliaStartupTask(
    private val context: Context,
    private val trackingObserver: MCDPGTrackingObserver,
) : StartupTask {

    /**
     * The whole SDK is set up in this call. The module instances, the tracking observer and the
     * two privacy handlers built here are what the SDK is handed, so a setting changed after
     * startup reaches it only through what those objects read later, such as the handlers' tcf
     * getter.
     */
    override fun onStartup() {
        // An amalia_api_base_url that is empty or only whitespace is passed as null instead of a
        // blank string; any other text is passed unchanged. The Crashlytics lambda wraps
        // getInstance in runCatching, so an exception there gives null instead of escaping into
        // the SDK. The colours mix a resource id (accent_color) with fixed ARGB values, and text
        // is black in light mode and white in dark mode. Games and video each get their own
        // GamePrivacyHandler, but both read the same preference key, so they return the same
        // consent string.
        AmaliaSdk.install(
            context = context,
            settings = AmaliaSdkSettings(locale = AmaliaSdkLocale.NL),
            modules = listOf(
                AmaliaUtilKotlinModule(),
                AmaliaUtilPlatformModule(),
                AmaliaAssetsModule(),
                AmaliaNetworkModule(
                    brand = context.getString(R.string.amalia_brand),
                    apiBaseUrl = context.getString(R.string.amalia_api_base_url).ifBlank { null },
                ),
                AmaliaMonitoringModule(crashlytics = { runCatching { FirebaseCrashlytics.getInstance() }.getOrNull() }),
                AmaliaCommonDataModule(),
                AmaliaCommonViewModule(),
                AmaliaTrackingModule(observers = listOf(trackingObserver)),
                AmaliaBffNetworkClientModule(),
                AmaliaPlayerCoreModule(),
                AmaliaAudioDataModule(),
                AmaliaMediaDataModule(),
                AmaliaDestinationCommonUiModule(),
                AmaliaOverlayModule(),
                AmaliaThemeModule(
                    AmaliaThemeModule.Theme(
                        colors = AmaliaThemeModule.Colors(
                            brandPrimary = AmaliaModuleSettingsColor.Resource(R.color.accent_color),
                            brandSecondary = AmaliaModuleSettingsColor.Value(Color.BLACK),
                            onBrandPrimary = AmaliaModuleSettingsColor.Value(Color.WHITE),
                            onBrandSecondary = AmaliaModuleSettingsColor.Value(Color.WHITE),
                            text = AmaliaThemeModule.DayNight(
                                light = AmaliaModuleSettingsColor.Value(Color.BLACK),
                                dark = AmaliaModuleSettingsColor.Value(Color.WHITE),
                            ),
                        ),
                        icons = AmaliaThemeModule.Icons(premium = R.drawable.ic_premium_label),
                        fonts = AmaliaThemeModule.Fonts(),
                    ),
                ),
                AmaliaPlayerAudioModule(),
                AmaliaAudioArticleDataModule(),
                AmaliaPodcastDataModule(),
                AmaliaAuthCoreModule(),
                AmaliaAudioQueueModule(),
                AmaliaAudioPlaybackModule(
                    premiumMessageBackground = AmaliaModuleSettingsColor.Resource(R.color.accent_color),
                    premiumMessageForeground = AmaliaModuleSettingsColor.Value(Color.WHITE),
                ),
                AmaliaMiniplayerUiModule(),
                AmaliaPlayerVideoModule(),
                AmaliaGamePlayerModule(privacyHandler = GamePrivacyHandler(context)),
                AmaliaGameOverlayModule(),
                AmaliaDestinationGamesModule(),
                AmaliaDestinationGamesPlayerModule(),
                // The app turns on no podcast bookmark feature, so the embeds send it no bookmark results.
                AmaliaMessagingModule(messageHandler = MCDPGPlatformMessageHandler {}),
                AmaliaPodcastBookmarkModule(),
                AmaliaPodcastUiModule(),
                AmaliaVideoDataModule(privacyHandler = GamePrivacyHandler(context)),
                AmaliaVideoUiModule(),
            ),
        )
    }
}

/**
 * The games' and videos' privacy answer: the app has no ad-free setting for them, and the consent string is the one the
 * consent platform keeps under the IAB TCF key.
 */
private class GamePrivacyHandler(private val context: Context) : MCDPGGamePrivacyHandler, MCDPGVideoPrivacyHandler {
    /**
     * Set once at construction to false, so every read returns false.
     */
    override val adFree: Boolean = false
    /**
     * A getter, not a stored value: each read looks up the default SharedPreferences again. It
     * returns the current IABTCF_TCString, or null when that key is absent.
     */
    override val tcf: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null)
}
