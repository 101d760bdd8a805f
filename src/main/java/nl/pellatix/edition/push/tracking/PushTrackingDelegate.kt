/*
 * Tracking hooks for push settings: the load calls pick a screen scope for later screen views; the
 * rest report subscription changes and push-box sightings.
 */
package nl.pellatix.edition.push.tracking

import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.push.ui.sections.model.PushCategoryEnabledData

interface PushTrackingDelegate {
    fun onOnboardingPushSettingsScreenLoaded()
    fun onPushSettingsScreenLoaded()

    fun trackPushSettingsScreenView()
    fun pushCategorySubscriptionChanged(page: AnalyticsEventConst.PageType, categoryData: PushCategoryEnabledData)
    fun trackPushBoxAppeared()
}
