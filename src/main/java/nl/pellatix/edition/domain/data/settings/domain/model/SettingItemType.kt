/*
 * Lists the kinds a settings menu entry can take; SettingsItemViewData stores one of these in its
 * type field.
 */
package nl.pellatix.edition.domain.data.settings.domain.model

enum class SettingItemType {
    LOG_IN,
    LOG_OUT,
    DARKMODE_SETTINGS,
    SUBMENU,
    COOKIE_SETTINGS,
    FEEDBACK,
    PROFILE,
    PRIVACY_RIGHTS,
    CUSTOMER_SERVICE,
    PUSH_SETTINGS,
    LARGE_FILE_DOWNLOADING_PREFERENCES,
    ACCESSIBILITY_STATEMENT,
    APP_VERSION,
    DEVELOPER_MENU,
    OTHER
}
