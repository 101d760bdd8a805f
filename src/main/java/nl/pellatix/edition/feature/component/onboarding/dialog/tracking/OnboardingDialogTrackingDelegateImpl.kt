/*
 * Reports onboarding dialog screen views through an injected TrackingDelegate. Its members, such
 * as setScope, are forwarded to that instance by Kotlin delegation, so the scope set here lands on
 * the shared object.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.tracking

import java.util.UUID

import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogItemTrackingViewData
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class OnboardingDialogTrackingDelegateImpl(private val trackingDelegate: TrackingDelegate) :
    OnboardingDialogTrackingDelegate, TrackingDelegate by trackingDelegate {

    override fun trackScreenView(item: OnboardingDialogItemTrackingViewData) {
        // Each item sets its own scope, so every screen view carries that item's screen name,
        // page fields and a fresh pageViewId.
        setScope(getScope(item))
        // Runs after setScope so the screen-info event goes out with this item's scope.
        getFirebaseScreenInfoEvent().trackWith(this)
    }

    /**
     * Builds a new pageViewId on every call, so two calls for the same item give different scopes.
     */
    fun getScope(data: OnboardingDialogItemTrackingViewData): FirebaseTrackingEvent = FirebaseTrackingEvent(
        Pair("screen_name", data.screenTitle),
        Pair("page_type", data.pageType.key),
        Pair("page_identifier", data.pageIdentifier.key),
        Pair(
            "pageViewId",
            UUID.randomUUID().toString()
        )
    )
}
