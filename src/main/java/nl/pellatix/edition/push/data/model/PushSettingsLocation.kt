package nl.pellatix.edition.push.data.model

import android.content.Intent
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst

/**
 * Where the push settings were opened from: this decides their header, the system settings link and
 * the page they are tracked on.
 */
enum class PushSettingsLocation {
    Settings,
    Deeplink,
    OnBoarding,
    Temptation,
    Edition,
}

fun PushSettingsLocation.toAnalyticParam(): AnalyticsEventConst.PageType = when (this) {
    PushSettingsLocation.Settings,
    PushSettingsLocation.Deeplink -> AnalyticsEventConst.PageType.Settings
    PushSettingsLocation.OnBoarding -> AnalyticsEventConst.PageType.Onboarding
    PushSettingsLocation.Temptation -> AnalyticsEventConst.PageType.Article
    PushSettingsLocation.Edition -> AnalyticsEventConst.PageType.Home
}

private const val PUSH_SETTINGS_LOCATION = "push_settings_location"

fun Intent.setPushSettingsLocation(location: PushSettingsLocation): Intent = putExtra(PUSH_SETTINGS_LOCATION, location.name)
