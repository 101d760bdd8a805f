/*
 * Tracking data for one onboarding page, with page type and identifier already resolved to
 * analytics enum values.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.model

import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst

data class OnboardingDialogItemTrackingViewData(
    val pageType: AnalyticsEventConst.PageType,
    val pageIdentifier: AnalyticsEventConst.PageIdentifier,
    val screenTitle: String
)
