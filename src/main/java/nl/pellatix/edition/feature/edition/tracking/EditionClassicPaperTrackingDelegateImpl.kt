/*
 * Tracks analytics for the classic paper screen, forwarding every TrackingDelegate member to the
 * injected trackingDelegate through Kotlin class delegation. onClassicPaperLoaded builds a
 * Firebase scope event from brand, device and login state and passes it to setScope.
 * trackScreenView always sends a Usabilla event, but sends the Firebase screen event only when
 * isScoped() is true, so the load call needs to come first.
 */
package nl.pellatix.edition.feature.edition.tracking

import nl.pellatix.common.DpgBrand
import nl.pellatix.common.shortName
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.domain.trackWithoutScopeWith
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper

/**
 * isTablet only selects the device_category value. trackingDelegate is not kept as a field; it
 * receives the delegated calls such as setScope, isScoped and trackWith.
 */
class EditionClassicPaperTrackingDelegateImpl(
    private val isTablet: Boolean,
    private val authenticationFlowHelper: AuthenticationFlowHelper,
    private val authRepository: AuthRepository,
    private val dpgBrand: DpgBrand,
    trackingDelegate: TrackingDelegate
) : EditionClassicPaperTrackingDelegate, TrackingDelegate by trackingDelegate {

    override fun onClassicPaperLoaded() {
        setScope(createTrackingScope())
    }

    /**
     * All values are read when the scope is built, so the user id and logged_in keep their
     * load-time state at later screen views. For example, a logged-in tablet user gives
     * device_category Tablet and logged_in yes.
     */
    private fun createTrackingScope(): FirebaseTrackingEvent {
        return FirebaseTrackingEvent(
            "screen_name" to APPLICATION_SCREEN_NAME,
            "app_environment" to APP_ENVIRONMENT,
            "brand_name" to dpgBrand.shortName(),
            "device_category" to if (isTablet) TABLET else PHONE,
            "gigya_id" to authRepository.getUserId(),
            "logged_in" to if (authenticationFlowHelper.isLoggedIn()) "yes" else "no",
            "platform_type" to APP_PLATFORM_TYPE,
            "page_type" to APP_PAGE_TYPE_EDITION,
            "page_identifier" to "Classic"
        )
    }

    override fun trackScreenView() {
        trackWithoutScopeWith(
            UsabillaTrackingEvent.ClassicPaper,
            delegate = this
        )
        // Only send Firebase event if we have scope
        if (isScoped()) {
            // Runs on each scoped screen view, before the screen-info event is tracked. Without a
            // scope, neither step runs.
            updatePageViewId()
            trackWith(
                trackingEvent = getFirebaseScreenInfoEvent(),
                delegate = this
            )
        }
    }

    /**
     * These fixed scope values match the ones in the digital paper delegate.
     */
    companion object {
        // Firebase
        private const val APPLICATION_SCREEN_NAME = "edition"
        private const val APP_PLATFORM_TYPE = "App"
        private const val APP_ENVIRONMENT = "PlayStore"
        private const val APP_PAGE_TYPE_EDITION = "Overview"
        private const val TABLET = "Tablet"
        private const val PHONE = "Phone"
    }
}
