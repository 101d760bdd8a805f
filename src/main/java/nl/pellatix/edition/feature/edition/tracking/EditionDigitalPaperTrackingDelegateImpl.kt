/*
 * Tracks analytics for the digital paper screen, forwarding all TrackingDelegate members to the
 * injected trackingDelegate by Kotlin class delegation. onDigitalPaperLoaded turns the loaded
 * paper plus brand, device and login state into a Firebase scope event for setScope.
 * trackScreenView always sends a Usabilla event, and sends the Firebase screen-info event only
 * once isScoped() is true. onTeaserClick sends its own Firebase event built from the caller's map.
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
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperViewData
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper

class EditionDigitalPaperTrackingDelegateImpl(
    private val isTablet: Boolean,
    private val authenticationFlowHelper: AuthenticationFlowHelper,
    private val authRepository: AuthRepository,
    private val dpgBrand: DpgBrand,
    trackingDelegate: TrackingDelegate
) : EditionDigitalPaperTrackingDelegate, TrackingDelegate by trackingDelegate {

    override fun onDigitalPaperLoaded(digitalPaper: DigitalPaperViewData) {
        setScope(createTrackingScope(digitalPaper))
    }

    /**
     * Uses the same keys as the classic paper scope, with page_identifier Digital, plus
     * edition_date and edition_id taken from the paper's trackingInfo. The user id and login state
     * are captured here, at load time, and do not change at later screen views.
     */
    private fun createTrackingScope(digitalPaper: DigitalPaperViewData): FirebaseTrackingEvent {
        return FirebaseTrackingEvent(
            "screen_name" to APPLICATION_SCREEN_NAME,
            "app_environment" to APP_ENVIRONMENT,
            "brand_name" to dpgBrand.shortName(),
            "device_category" to if (isTablet) TABLET else PHONE,
            "gigya_id" to authRepository.getUserId(),
            "logged_in" to if (authenticationFlowHelper.isLoggedIn()) "yes" else "no",
            "platform_type" to APP_PLATFORM_TYPE,
            "page_type" to APP_PAGE_TYPE_EDITION,
            "page_identifier" to "Digital",
            "edition_date" to digitalPaper.trackingInfo.trackingDate,
            "edition_id" to digitalPaper.trackingInfo.trackingId
        )
    }

    /**
     * The Usabilla event goes out on every call. The Firebase part depends on a scope having been
     * set by onDigitalPaperLoaded.
     */
    override fun trackScreenView() {
        trackWithoutScopeWith(
            UsabillaTrackingEvent.DigitalPaper,
            delegate = this
        )
        // Only send Firebase event if we have scope
        if (isScoped()) {
            // This update comes before trackWith on each scoped screen view. When there is no
            // scope, it is skipped together with the event.
            updatePageViewId()
            trackWith(
                trackingEvent = getFirebaseScreenInfoEvent(),
                delegate = this
            )
        }
    }

    /**
     * A teaser_click event is built first, then the caller's trackingData entries are added to it
     * with putStringMap. It is sent through trackWith without checking isScoped(), unlike the
     * screen view.
     */
    override fun onTeaserClick(trackingData: Map<String, String>) {
        val trackingEvent = FirebaseTrackingEvent("event" to "teaser_click")
        trackingEvent.putStringMap(trackingData)
        trackWith(
            trackingEvent = trackingEvent,
            delegate = this
        )
    }

    /**
     * These fixed scope values are identical to the classic paper delegate's constants.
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
