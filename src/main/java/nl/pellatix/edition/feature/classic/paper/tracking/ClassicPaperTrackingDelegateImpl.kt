/*
 * Sends analytics screen events for the classic paper view through the TrackingDelegate it is
 * given. onClassicPaperLoaded hands the delegate a scope built from the publication, brand, device
 * and current user state. The two track methods build screen-level events with only screen fields
 * and a fresh random pageViewId, then pass them to the same delegate through trackWith.
 */
package nl.pellatix.edition.feature.classic.paper.tracking

import java.util.UUID
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.shortName
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.legacy.getPageTheme
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.identity.domain.usecase.GetUserIdUseCase
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase

/**
 * The tablet flag and brand are fixed at construction, while user id and login state are read from
 * the use cases each time a scope is built.
 */
internal class ClassicPaperTrackingDelegateImpl(
    private val isTablet: Boolean,
    private val dpgBrand: DpgBrand,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val trackingDelegate: TrackingDelegate,
) : ClassicPaperTrackingDelegate {

    override fun onClassicPaperLoaded(publicationId: String, publicationDate: String) {
        // The scope is rebuilt on every call, so its user fields reflect the login state at load
        // time, not at the time of later page events.
        trackingDelegate.setScope(getClassicPaperScope(publicationId, publicationDate))
    }

    override fun trackPageLoadedEvent(pageIndex: Int) {
        // The page index is used as given in both fields, so index 3 yields screen_name "page 3"
        // and page_number "3"; the random UUID gives each call its own pageViewId, even when the
        // same page is tracked again.
        FirebaseTrackingEvent(
            "event" to "screen_info",
            "screen_name" to "page $pageIndex",
            "page_number" to pageIndex.toString(),
            "page_type" to AnalyticsEventConst.PageType.Classic.key,
            "pageViewId" to UUID.randomUUID().toString()
        ).trackWith(trackingDelegate)
    }

    override fun trackOverviewEvent() {
        // Unlike page events, this event carries no page_number key.
        FirebaseTrackingEvent(
            "event" to "screen_info",
            "screen_name" to "newspaper overview",
            "page_type" to AnalyticsEventConst.PageType.Overview.key,
            "pageViewId" to UUID.randomUUID().toString()
        ).trackWith(trackingDelegate)
    }

    /**
     * Both content_id and edition_id take the publication id; device_category is "Tablet" or
     * "Phone", and logged_in is the string "yes" or "no", not a boolean.
     */
    private fun getClassicPaperScope(publicationId: String, publicationDate: String) =
        FirebaseTrackingEvent(
            "brand_name" to dpgBrand.shortName(),
            "content_id" to publicationId,
            "page_theme" to getPageTheme(),
            "device_category" to if (isTablet) "Tablet" else "Phone",
            "edition_date" to publicationDate,
            "edition_id" to publicationId,
            "gigya_id" to getUserIdUseCase(),
            "logged_in" to if (isLoggedInUseCase()) "yes" else "no",
            "page_identifier" to AnalyticsEventConst.PageIdentifier.Classic.key,
        )
}
