package nl.pellatix.edition.ui.menu

import android.os.Build
import nl.pellatix.common.extensions.DarkModeConfig
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuItem
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuItemType

/**
 * Types that should be excluded from the settings screen.
 */
private val disabledSettings = listOf(
    ServiceMenuItemType.GOAL_ALERT,
)

// The dark mode item is only kept when dark mode is available and the device runs Android Q or newer.
internal fun List<ServiceMenuItem>.filterByDarkModeAvailable() =
    filter {
        (
            it.type != ServiceMenuItemType.DARKMODE_SETTINGS ||
                (DarkModeConfig.isDarkModeAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            )
    }

/**
 * Logged-in users lose LOG_IN, and guests lose PROFILE and LOG_OUT, so each session type sees only
 * the account items that match it.
 */
internal fun List<ServiceMenuItem>.filterExcludedTypesForUser(userSession: UserSession) =
    filterNot { it.type in userSession.excludedTypes }

internal fun List<ServiceMenuItem>.filterDisabledSettings() =
    filterNot { it.type in disabledSettings }

/**
 * Only DEVELOPER_MENU items depend on the flag; every other type passes through unchanged.
 */
internal fun List<ServiceMenuItem>.filterDeveloperMenu(isDeveloperMenuEnabled: Boolean) =
    filter { it.type != ServiceMenuItemType.DEVELOPER_MENU || isDeveloperMenuEnabled }

/**
 * Returns a list with all types that should be excluded from the settings screen.
 */
private val UserSession.excludedTypes
    get() = when (this) {
        is UserSession.LoggedIn -> {
            listOf(ServiceMenuItemType.LOG_IN)
        }
        is UserSession.Guest -> {
            listOf(ServiceMenuItemType.PROFILE, ServiceMenuItemType.LOG_OUT)
        }
    }
