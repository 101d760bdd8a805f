/*
 * Sends push-related analytics events through the wrapped TrackingDelegate, whose members this
 * class also exposes by delegation. The load methods call setScope with the onboarding or settings
 * scope; trackPushSettingsScreenView reports only while isScoped() holds, so a load call belongs
 * before it. Subscription changes go through trackWith, the push-box event through
 * trackWithoutScopeWith.
 */
package nl.pellatix.edition.push.tracking

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.domain.trackWithoutScopeWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent
import nl.pellatix.edition.push.ui.sections.model.PushCategoryEnabledData

class PushTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate
) : PushTrackingDelegate, TrackingDelegate by trackingDelegate {

    override fun onOnboardingPushSettingsScreenLoaded() {
        setScope(onboardingScreenScope)
    }

    override fun onPushSettingsScreenLoaded() {
        setScope(settingsScreenScope)
    }

    override fun trackPushSettingsScreenView() {
        // Without a scope, both the page view id update and the screen-info event are skipped.
        if (isScoped()) {
            updatePageViewId()
            getFirebaseScreenInfoEvent().trackWith(this)
        }
    }

    override fun pushCategorySubscriptionChanged(
        page: AnalyticsEventConst.PageType,
        categoryData: PushCategoryEnabledData
    ) {
        // The enabled flag is sent as the text "true" or "false", and page.key names the screen
        // the change came from.
        FirebaseTrackingEvent(
            "event" to "push_subscription_change",
            "screen_name" to page.key,
            "subscribed" to categoryData.enabled.toString(),
            "title" to categoryData.categoryTitle,
            "id" to categoryData.categoryId
        ).also { event ->
            event.trackWith(this)
        }
    }

    /**
     * The screen name is fixed to the Home page key whatever screen is scoped.
     */
    override fun trackPushBoxAppeared() {
        FirebaseTrackingEvent(
            "event" to "pushbox_in_view",
            "screen_name" to AnalyticsEventConst.PageType.Home.key
        ).also { event ->
            event.trackWithoutScopeWith(this)
        }
    }

    /**
     * A getter, so each read builds a new event rather than reusing one.
     */
    val onboardingScreenScope: FirebaseTrackingEvent
        get() = FirebaseTrackingEvent(
            "screen_name" to "push notifications",
            "page_type" to AnalyticsEventConst.PageType.Onboarding.key,
            "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key
        )

    /**
     * Differs from the onboarding scope only in screen name and page type.
     */
    val settingsScreenScope: FirebaseTrackingEvent
        get() = FirebaseTrackingEvent(
            "screen_name" to "settings Pushberichten",
            "page_type" to AnalyticsEventConst.PageType.Settings.key,
            "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key
        )
}
