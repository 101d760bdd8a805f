/*
 * Turns a tapped service-menu entry into navigation: an activity launch, an article-detail screen
 * or a Custom Tab for the entry's URL. At construction every ServiceMenuItemType is mapped to a
 * NavigationLocation. Activity intents for that map are created then, so the archive screen,
 * chosen by a feature toggle, and the push-settings screen, chosen by appFeature, are fixed for
 * the delegate's lifetime. navigateToServiceMenu first reports the tap through the optional
 * callback, then looks up the location for the item's type and acts on it. The URL-based locations
 * read the URL from the tapped item at click time, not from the map.
 */
package nl.pellatix.edition.ui.menu

import android.content.Context
import android.content.Intent
import androidx.collection.SimpleArrayMap
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.ui.articledetail.EditionArticleDetailActivity
import nl.pellatix.edition.ui.articledetail.LiveArticleDetailActivity
import nl.pellatix.edition.ui.auth.LoginActivity
import nl.pellatix.edition.ui.auth.LogoutActivity
import nl.pellatix.edition.ui.goalalert.GoalAlertFeedContainerActivity
import nl.pellatix.edition.ui.privacywall.MenuPrivacyWallActivity
import nl.pellatix.edition.ui.pushsettings.EditionMenuPushSettingsActivity
import nl.pellatix.edition.ui.pushsettings.PushSettingsActivity
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.ui.tabletedition.EditionArchiveActivity
import nl.pellatix.edition.ui.tabletedition.EditionArchiveActivityNative
import nl.pellatix.edition.ui.webcare.WebcareActivity
import nl.pellatix.edition.util.UriHandler
import nl.pellatix.edition.viewmodel.menu.ServiceMenuListItem

class ServiceMenuNavigationDelegate(
    private val context: Context,
    private val appFeature: AppFeature,
    private val currentEditionId: String,
    private val onItemClicked: ((ServiceMenuListItem) -> Unit)?
) {

    /**
     * IntentLocation carries a prepared Intent, while the two objects carry no data, because their
     * target URL comes from the clicked item.
     */
    sealed class NavigationLocation {
        class IntentLocation(val intent: Intent) : NavigationLocation()
        object ArticleDetailLocation : NavigationLocation()
        object UrlLocation : NavigationLocation()
    }

    /**
     * Keyed by item type; each put replaces any earlier value for the same key, so the last
     * mapping for a type wins. A type missing from this map resolves to null and is silently
     * ignored on click.
     */
    private val navigationMap: SimpleArrayMap<ServiceMenuItemType, NavigationLocation> =
        SimpleArrayMap<ServiceMenuItemType, NavigationLocation>().apply {
            put(ServiceMenuItemType.LOG_IN, toIntentLocation(Intent(context, LoginActivity::class.java)))
            put(ServiceMenuItemType.LOG_OUT, toIntentLocation(Intent(context, LogoutActivity::class.java)))
            put(ServiceMenuItemType.GOAL_ALERT, toIntentLocation(Intent(context, GoalAlertFeedContainerActivity::class.java)))
            put(ServiceMenuItemType.REPORT_PROBLEM, toIntentLocation(Intent(context, WebcareActivity::class.java)))
            put(ServiceMenuItemType.COOKIE_SETTINGS, toIntentLocation(MenuPrivacyWallActivity.createInstance(context)))
            put(ServiceMenuItemType.FEEDBACK, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.CUSTOMER_SERVICE, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.PROFILE, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.DIGITAL_MAGAZINE, NavigationLocation.UrlLocation)
            // Evaluated once here, so changing the toggle later has no effect on an existing
            // delegate.
            put(ServiceMenuItemType.ARCHIVE, getArchiveIntentLocation())
            put(ServiceMenuItemType.PUSH_SETTINGS, getPushSettingsIntentLocation())
            put(ServiceMenuItemType.NEWSLETTERS, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.OBITUARIES, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.TOPICS, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.WEBSHOP, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.ZOMERWEEK, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.SUBSCRIBE, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.TV_GUIDE, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.PODCAST, NavigationLocation.ArticleDetailLocation)
            put(ServiceMenuItemType.TIPS, NavigationLocation.ArticleDetailLocation)
            put(ServiceMenuItemType.SEARCH, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.PUZZLES, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.TERMS_CONDITIONS, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.PRIVACY, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.FAQ, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.COOKIE_STATEMENT, NavigationLocation.UrlLocation)
            put(ServiceMenuItemType.UNKNOWN, NavigationLocation.UrlLocation)
        }

    fun navigateToServiceMenu(serviceMenuItem: ServiceMenuListItem) {
        // The callback runs before any navigation and even for items that lead nowhere, so the
        // view model sees every tap.
        onItemClicked?.invoke(serviceMenuItem)
        // Only ServiceItem entries navigate; any other ServiceMenuListItem only triggers the
        // callback.
        when (serviceMenuItem) {
            is ServiceMenuListItem.ServiceItem -> {
                // For example, PODCAST maps to ArticleDetailLocation, and an item with a URL opens
                // the article-detail activity for that URL.
                when (val navigationLocation = navigationMap[serviceMenuItem.type]) {
                    is NavigationLocation.IntentLocation -> context.startActivity(navigationLocation.intent)
                    is NavigationLocation.ArticleDetailLocation -> {
                        // Without a URL nothing is started for article-detail entries.
                        serviceMenuItem.url?.let {
                            context.startActivity(getArticleDetailIntent(it))
                        }
                    }
                    is NavigationLocation.UrlLocation -> navigateToUrl(serviceMenuItem)
                    // A type with no mapping leads to no navigation.
                    null -> Unit
                }
            }
        }
    }

    /**
     * Items with a null URL are skipped; otherwise UriHandler builds the Custom Tab intent that is
     * started.
     */
    fun navigateToUrl(serviceMenuItem: ServiceMenuListItem.ServiceItem) {
        serviceMenuItem.url?.let { url ->
            context.startActivity(UriHandler.getInstance(context).createCustomTabIntent(url))
        }
    }

    fun getArchiveIntentLocation(): NavigationLocation.IntentLocation {
        // The toggle decides between the native archive and the other archive activity; both
        // receive the current edition id.
        return if (isFeatureToggled("use-native-tablet-edition-archive")) {
            toIntentLocation(EditionArchiveActivityNative.createIntent(context, currentEditionId))
        } else {
            toIntentLocation(EditionArchiveActivity.createIntent(context, currentEditionId))
        }
    }

    fun getPushSettingsIntentLocation(): NavigationLocation.IntentLocation {
        // AppFeature.Live gets the plain push-settings activity; every other value gets the
        // edition-menu variant built by its own factory.
        return if (appFeature == AppFeature.Live) {
            toIntentLocation(Intent(context, PushSettingsActivity::class.java))
        } else {
            toIntentLocation(EditionMenuPushSettingsActivity.createIntent(context))
        }
    }

    fun toIntentLocation(intent: Intent) = NavigationLocation.IntentLocation(intent)

    fun getArticleDetailIntent(url: String): Intent {
        // appFeature.conditional returns one of the two createIntent references, which is then
        // called with the context and route arguments built from the URL.
        val createIntent = appFeature.conditional(
            LiveArticleDetailActivity.Companion::createIntent,
            EditionArticleDetailActivity.Companion::createIntent
        )
        return createIntent(
            context,
            ArticleDetailRouteArguments.fromData(url, "")
        )
    }
}
