/*
 * Serializable model of the settings menu JSON. A menu holds sections and sections hold items, and
 * an item can nest a whole menu again through submenu. Defaults fill fields the JSON leaves out.
 */
package nl.pellatix.edition.domain.data.settings.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The settings menu as the raw resource service_menu describes it.
 */
@Serializable
data class ServiceMenu(val sections: List<ServiceMenuSection>)

/**
 * showHeader is true when the JSON omits it. title and items are required.
 */
@Serializable
data class ServiceMenuSection(
    val title: String,
    val showHeader: Boolean = true,
    val items: List<ServiceMenuItem>,
)

/**
 * Only title is required. submenu makes the structure recursive to any depth.
 */
@Serializable
data class ServiceMenuItem(
    val title: String,
    val subtitle: String = "",
    val type: ServiceMenuItemType = ServiceMenuItemType.UNKNOWN,
    val url: String? = null,
    val extra: String? = null,
    val submenu: ServiceMenu? = null,
)

/**
 * An item type the app does not know becomes [UNKNOWN].
 */
@Serializable
enum class ServiceMenuItemType {
    /**
     * SerialName gives the JSON spelling. A string matching none of them fails to decode, unless
     * the Json instance coerces input values, as ServiceMenuDataSourceImpl's does; the field's
     * UNKNOWN default is then used.
     */
    @SerialName("login") LOG_IN,
    @SerialName("logout") LOG_OUT,
    @SerialName("profile") PROFILE,
    @SerialName("feedback") FEEDBACK,
    @SerialName("customerService") CUSTOMER_SERVICE,
    @SerialName("privacyRights") PRIVACY_RIGHTS,
    @SerialName("accessibilityStatement") ACCESSIBILITY_STATEMENT,
    @SerialName("appVersion") APP_VERSION,
    @SerialName("darkModeSettings") DARKMODE_SETTINGS,
    @SerialName("cookieSettings") COOKIE_SETTINGS,
    @SerialName("pushSettings") PUSH_SETTINGS,
    @SerialName("largeFileDownloadingPreferences") LARGE_FILE_DOWNLOADING_PREFERENCES,
    @SerialName("submenu") SUBMENU,
    @SerialName("developerMenu") DEVELOPER_MENU,
    @SerialName("editionArchive") ARCHIVE,
    @SerialName("webshop") WEBSHOP,
    @SerialName("goalAlert") GOAL_ALERT,
    UNKNOWN,
}
