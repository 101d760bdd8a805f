/*
 * Maps each settings menu item type to where tapping it leads and performs that navigation. The
 * table is built once when the delegate is created, holding prebuilt Intents for screens that are
 * launched directly and marker objects for items that need the item's url, title or extra at click
 * time. navigateToServiceMenuItem first notifies the optional click callback, then looks up the
 * item's type and either starts the stored Intent or routes through Router. Types missing from the
 * table, and log-out, lead to no navigation here.
 */
package nl.pellatix.edition.ui.menu

import android.app.Activity
import android.content.Intent

import androidx.collection.SimpleArrayMap
import androidx.fragment.app.FragmentActivity

import nl.pellatix.edition.debug.DebugActivity
import nl.pellatix.edition.domain.data.settings.domain.model.SettingItemType
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItem
import nl.pellatix.edition.feature.app.info.AppInfoActivity
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.ui.darkmodesettings.DarkModeSettingsActivity
import nl.pellatix.edition.ui.largefiles.LargeFileDownloadingPreferencesActivity
import nl.pellatix.edition.ui.privacywall.MenuPrivacyWallActivity
import nl.pellatix.edition.ui.pushsettings.PushSettingsActivity

class MenuNavigationDelegate(
    private val activity: FragmentActivity,
    private val router: Router,
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val onItemClicked: ((SettingsItem) -> Unit)?
) {

    /**
     * Built during construction; pushSettingsIntentLocation and cnvLargeFileConsentIntent are
     * declared further down but are getters without backing fields, so reading them here already
     * returns a real Intent.
     */
    private val navigationMap = SimpleArrayMap<SettingItemType, NavigationLocation>().apply {
        put(SettingItemType.LOG_IN, NavigationLocation.LoginLocation)
        put(SettingItemType.LOG_OUT, NavigationLocation.LogoutLocation)
        put(
            SettingItemType.DARKMODE_SETTINGS,
            Intent(activity, DarkModeSettingsActivity::class.java).toIntentLocation()
        )
        put(
            SettingItemType.COOKIE_SETTINGS,
            MenuPrivacyWallActivity.createInstance(activity).toIntentLocation()
        )
        put(SettingItemType.FEEDBACK, NavigationLocation.FeedbackLocation)
        // PROFILE shares UrlLocation with the others, but navigateToUrl sends it to MyEnvironment
        // instead of a url.
        put(SettingItemType.PROFILE, NavigationLocation.UrlLocation)
        put(SettingItemType.PRIVACY_RIGHTS, NavigationLocation.UrlLocation)
        put(SettingItemType.CUSTOMER_SERVICE, NavigationLocation.BrowserLocation)
        put(SettingItemType.PUSH_SETTINGS, pushSettingsIntentLocation)
        put(SettingItemType.LARGE_FILE_DOWNLOADING_PREFERENCES, cnvLargeFileConsentIntent)
        put(SettingItemType.ACCESSIBILITY_STATEMENT, NavigationLocation.UrlLocation)
        put(SettingItemType.OTHER, NavigationLocation.UrlLocation)
        put(SettingItemType.APP_VERSION, Intent(activity, AppInfoActivity::class.java).toIntentLocation())
        put(
            SettingItemType.DEVELOPER_MENU,
            Intent(activity, DebugActivity::class.java).toIntentLocation()
        )
    }

    fun navigateToServiceMenuItem(settingsItem: SettingsItem) {
        // The callback runs for every click before any lookup, including types that have no table
        // entry and log-out.
        onItemClicked?.invoke(settingsItem)

        when (val location = navigationMap[settingsItem.type]) {
            is NavigationLocation.IntentLocation -> activity.startActivity(location.intent)
            is NavigationLocation.UrlLocation -> navigateToUrl(settingsItem)
            is NavigationLocation.BrowserLocation -> settingsItem.url?.let {
                // A BrowserLocation item without a url does nothing.
                router.navigateTo(activity, Router.Destination.Browser(it))
            }
            is NavigationLocation.FeedbackLocation -> {
                // A feedback item can trigger two navigations: its url when present, then the
                // feedback screen when both title and extra are non-null.
                settingsItem.url?.let { navigateToUrl(settingsItem) }
                settingsItem.title?.let { title ->
                    settingsItem.extra?.let { extra ->
                        activity.navigateToFeedback(title, extra)
                    }
                }
            }
            is NavigationLocation.LoginLocation -> router.navigateTo(
                activity,
                Router.Destination.Login(false, isLoggedInUseCase(), LoginMedium.MENU)
            )
            is NavigationLocation.LogoutLocation -> {/* no op */
            }
            // Types that were never put in the table come back as null and are ignored.
            null -> {
                /* Nothing to do */
            }
        }
    }

    private val pushSettingsIntentLocation: NavigationLocation.IntentLocation
        get() = Intent(activity, PushSettingsActivity::class.java).toIntentLocation()

    private val cnvLargeFileConsentIntent
        get() = LargeFileDownloadingPreferencesActivity.createIntent(activity).toIntentLocation()

    private fun Intent.toIntentLocation(): NavigationLocation.IntentLocation =
        NavigationLocation.IntentLocation(this)

    /**
     * PROFILE opens MyEnvironment even without a url; every other type needs a non-null url or
     * nothing happens.
     */
    private fun navigateToUrl(item: SettingsItem) {
        if (item.type == SettingItemType.PROFILE) {
            router.navigateTo(activity, Router.Destination.MyEnvironment(item.title))
        } else {
            item.url?.let { url -> router.navigateTo(activity, Router.Destination.Url(url, item.title)) }
        }
    }

    private fun Activity.navigateToFeedback(title: String, extra: String) {
        router.navigateTo(this, Router.Destination.Feedback(extra, title))
    }

    /**
     * Tells navigateToServiceMenuItem how to handle an item type; only IntentLocation carries
     * data, the rest are markers resolved with the clicked item's fields.
     */
    private sealed class NavigationLocation {

        data object UrlLocation : NavigationLocation()

        data object BrowserLocation : NavigationLocation()

        /**
         * A plain class holding the Intent that is started as is for its item type.
         */
        class IntentLocation(val intent: Intent) : NavigationLocation()

        data object FeedbackLocation : NavigationLocation()

        data object LoginLocation : NavigationLocation()

        data object LogoutLocation : NavigationLocation()
    }
}
