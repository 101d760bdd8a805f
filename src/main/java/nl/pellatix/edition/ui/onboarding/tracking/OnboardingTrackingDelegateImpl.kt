/*
 * Records onboarding analytics by delegating every tracking primitive to the wrapped
 * TrackingDelegate and adding onboarding-specific events on top. A screen's scope, built by
 * getScope, must be set before trackScreenView, which sends nothing while unscoped. Button clicks
 * and the finish event build their own FirebaseTrackingEvent key/value pairs.
 */
package nl.pellatix.edition.ui.onboarding.tracking

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.domain.trackWithoutScopeWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class OnboardingTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate
) : OnboardingTrackingDelegate, TrackingDelegate by trackingDelegate {

    override fun setWelcomeScreenScope() {
        setScope(getScope("welcome"))
    }

    override fun setLoginInfoScreenScope() {
        setScope(getScope("login info screen"))
    }

    override fun trackScreenView() {
        // Skips both the page-view id update and the event when no scope is set, so callers set a
        // screen scope first.
        if (isScoped()) {
            updatePageViewId()
            getFirebaseScreenInfoEvent().trackWith(this)
        }
    }

    override fun trackOnboardingFinished() {
        // Uses trackWithoutScopeWith, unlike the other events here, which go through trackWith.
        FirebaseTrackingEvent(
            "event" to "onboarding",
            "onboarding_finished" to "finished"
        ).trackWithoutScopeWith(this)
    }

    override fun onSkipLoginButtonClick() {
        FirebaseTrackingEvent(
            "event" to "skip_button",
            "screen_name" to "login info screen",
            "type" to "button"
        ).trackWith(this)
    }

    override fun onConfirmButtonClick() {
        FirebaseTrackingEvent(
            "event" to "understand_button",
            "screen_name" to "login info screen",
            "type" to "button"
        ).trackWith(this)
    }

    /**
     * The screen_name passed here should match the literal used in the button events, as with
     * "login info screen".
     */
    fun getScope(screenName: String): FirebaseTrackingEvent = FirebaseTrackingEvent(
        "screen_name" to screenName,
        "page_type" to AnalyticsEventConst.PageType.Onboarding.key,
        "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key
    )
}
