/*
 * Converts service menu sections and items into settings view data. Top-level items are filtered
 * by user session, dark mode support, the disabled list and the developer flag before mapping.
 * Each item then gets a subtitle, an accessibility text and an icon chosen by its type. Submenu
 * sections take a lighter path: only disabled types are removed, no email is used, and no icon or
 * nested submenu is set. The brand supplies the header and item text styles, and every divider and
 * item text uses one shared color pair.
 */
package nl.pellatix.edition.ui.menu

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.R
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuItem
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuItemType
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuSection
import nl.pellatix.edition.domain.data.settings.domain.model.SettingItemType
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItemViewData
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsSectionViewData
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * One light/dark color pair, reused for section dividers and item text in both top-level and
 * submenu mapping.
 */
private val neutral1000Color = RawColor(
    lightThemeColor = AppLightColors.neutral_1000,
    darkThemeColor = AppDarkColors.neutral_1000
)

/**
 * The section title is shown uppercase. A section can come out with an empty item list here,
 * because the item filters may remove everything; the caller removes those sections afterwards
 * with filterEmptySections.
 */
@Suppress("LongParameterList")
internal fun ServiceMenuSection.mapToSettingsSectionViewData(
    userSession: UserSession,
    brand: DpgBrand,
    isDeveloperMenuEnabled: Boolean
) = SettingsSectionViewData(
    title = RawString(title, ViewDataString.StylingOptions.Uppercase),
    showHeader = showHeader,
    headerStyle = brand.getSettingsHeaderStyle(),
    headerTextColor = brand.getSettingsHeaderTextColor(),
    dividerColor = neutral1000Color,
    items = items.filterAndMapItems(userSession, brand, isDeveloperMenuEnabled),
)

/**
 * Keeps only sections with at least one item. For example, a section holding only PROFILE and
 * LOG_OUT disappears for a guest, since both types are excluded for guests.
 */
internal fun List<SettingsSectionViewData>.filterEmptySections() =
    filter { section -> section.items.isNotEmpty() }

/**
 * Each filter removes items on its own condition, so their order does not change the result.
 * Filtering happens before mapping, so excluded items never produce view data. For example, for a
 * guest, PROFILE and LOG_OUT are dropped here, and DEVELOPER_MENU survives only when
 * isDeveloperMenuEnabled is true.
 */
private fun List<ServiceMenuItem>.filterAndMapItems(
    userSession: UserSession,
    brand: DpgBrand,
    isDeveloperMenuEnabled: Boolean
) = this
    .filterExcludedTypesForUser(userSession)
    .filterByDarkModeAvailable()
    .filterDisabledSettings()
    .filterDeveloperMenu(isDeveloperMenuEnabled)
    .map { it.mapToSettingsItemViewData(userSession, brand) }

/**
 * The email is read from the session twice, once for the subtitle and once for the content
 * description. Only PROFILE items actually use it. Submenu sections are mapped without the user
 * session, so the session-based filters do not apply inside submenus.
 */
@Suppress("LongParameterList")
internal fun ServiceMenuItem.mapToSettingsItemViewData(
    userSession: UserSession,
    brand: DpgBrand,
) = SettingsItemViewData(
    title = RawString(title),
    subtitle = getSubtitle(this, userSession.getUserEmail()),
    contentDescription = getContentDescription(this, userSession.getUserEmail()),
    type = type.mapToSettingItemType(),
    url = url,
    extra = extra?.let(::RawString),
    submenu = submenu?.sections?.mapSubmenu(brand),
    icon = type.getUserIcon(),
    textColor = neutral1000Color,
    titleStyle = brand.getSettingItemTitleStyle(),
    subtitleStyle = brand.getSettingItemSubtitleStyle(),
)

/**
 * For PROFILE with a non-null email, the email replaces the subtitle; in every other case the
 * item's own subtitle is used. An empty result yields no subtitle. For example, a guest's PROFILE
 * item falls back to item.subtitle.
 */
private fun getSubtitle(item: ServiceMenuItem, userEmail: String?): ViewDataString? =
    (
        userEmail?.takeIf {
            item.type == ServiceMenuItemType.PROFILE
        } ?: item.subtitle
        ).takeIf {
        !it.isEmpty()
    }?.let(::RawString)

/**
 * Picks the accessibility text from the item type. A PROFILE item uses the logged-in label with
 * the email as its argument, or the plain profile label when the email is null. WEBSHOP and all
 * unlisted types pass the item title as the argument, while LOG_IN uses a fixed label.
 */
private fun getContentDescription(
    item: ServiceMenuItem,
    userEmail: String?
): ViewDataString = when (item.type) {
    ServiceMenuItemType.PROFILE -> {
        when (userEmail) {
            null -> ResourceString(R.string.SectionList_item_profile_accessibilityLabel)
            else -> ResourceString(
                R.string.SectionList_item_loggedIn_accessibilityLabel,
                listOf(userEmail)
            )
        }
    }
    ServiceMenuItemType.WEBSHOP ->
        ResourceString(
            R.string.SectionList_item_openInNewWindow_accessibilityLabel,
            listOf(item.title)
        )
    ServiceMenuItemType.LOG_IN ->
        ResourceString(R.string.SectionList_item_loggedOut_accessibilityLabel)
    else -> ResourceString(R.string.SectionList_item_accessibilityLabel, listOf(item.title))
}

/**
 * Submenu items are only checked against the disabled list. User-excluded, dark mode and
 * developer-menu items therefore stay, and empty submenu sections are kept. Passing null as the
 * email makes PROFILE use its own subtitle and the plain profile label.
 */
private fun List<ServiceMenuSection>.mapSubmenu(
    brand: DpgBrand
): List<SettingsSectionViewData> = this.map {
    SettingsSectionViewData(
        title = RawString(it.title, ViewDataString.StylingOptions.Uppercase),
        showHeader = it.showHeader,
        headerStyle = brand.getSettingsHeaderStyle(),
        headerTextColor = brand.getSettingsHeaderTextColor(),
        dividerColor = neutral1000Color,
        items = it.items.filterDisabledSettings().map { item ->
            SettingsItemViewData(
                title = RawString(item.title),
                subtitle = getSubtitle(item, null),
                contentDescription = getContentDescription(item, null),
                type = item.type.mapToSettingItemType(),
                url = item.url,
                extra = item.extra?.let(::RawString),
                textColor = neutral1000Color,
                titleStyle = brand.getSettingItemTitleStyle(),
                subtitleStyle = brand.getSettingItemSubtitleStyle(),
            )
        },
    )
}

/**
 * Maps a [ServiceMenuItemType] to a [SettingItemType].
 */
@Suppress("CyclomaticComplexMethod")
internal fun ServiceMenuItemType.mapToSettingItemType() =
    when (this) {
        ServiceMenuItemType.FEEDBACK -> SettingItemType.FEEDBACK
        ServiceMenuItemType.PRIVACY_RIGHTS -> SettingItemType.PRIVACY_RIGHTS
        ServiceMenuItemType.APP_VERSION -> SettingItemType.APP_VERSION
        ServiceMenuItemType.ACCESSIBILITY_STATEMENT -> SettingItemType.ACCESSIBILITY_STATEMENT
        ServiceMenuItemType.CUSTOMER_SERVICE -> SettingItemType.CUSTOMER_SERVICE
        ServiceMenuItemType.LOG_IN -> SettingItemType.LOG_IN
        ServiceMenuItemType.PROFILE -> SettingItemType.PROFILE
        ServiceMenuItemType.LOG_OUT -> SettingItemType.LOG_OUT
        ServiceMenuItemType.DARKMODE_SETTINGS -> SettingItemType.DARKMODE_SETTINGS
        ServiceMenuItemType.COOKIE_SETTINGS -> SettingItemType.COOKIE_SETTINGS
        ServiceMenuItemType.PUSH_SETTINGS -> SettingItemType.PUSH_SETTINGS
        ServiceMenuItemType.SUBMENU -> SettingItemType.SUBMENU
        ServiceMenuItemType.DEVELOPER_MENU -> SettingItemType.DEVELOPER_MENU
        // ARCHIVE and every type not listed here map to OTHER.
        ServiceMenuItemType.ARCHIVE -> SettingItemType.OTHER
        ServiceMenuItemType.LARGE_FILE_DOWNLOADING_PREFERENCES -> SettingItemType.LARGE_FILE_DOWNLOADING_PREFERENCES
        else -> SettingItemType.OTHER
    }

/**
 * This method determines whether or not the [UserSession] is guest or if they're logged in.
 * In case of a logged-in [UserSession], it will extract the email-address
 * from [UserSession.LoggedIn.email] and returns it. Otherwise, null is returned.
 */
internal fun UserSession.getUserEmail(): String? = when (this) {
    is UserSession.LoggedIn -> email
    is UserSession.Guest -> null
}

/**
 * Gets the user icon for the log-in and profile items.
 */
internal fun ServiceMenuItemType.getUserIcon(): Int? = when (this) {
    // LOG_IN gets the guest icon and PROFILE gets the logged-in icon; every other type has no
    // icon.
    ServiceMenuItemType.LOG_IN -> R.drawable.ic_profile_guest
    ServiceMenuItemType.PROFILE -> R.drawable.ic_profile_logged_in
    else -> null
}
