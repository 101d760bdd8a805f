/*
 * Implements the feed tracking calls by building events and sending them through a wrapped
 * TrackingDelegate, whose members this class exposes by delegation. setTrackingScope chooses a
 * screen name and page type from the tracking name and stores the resulting event as the scope.
 * trackFeedScreenView sends screen info only when a scope exists, so the scope must be set before
 * the screen view is tracked.
 */
package nl.pellatix.edition.feed.tracking

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst.PageIdentifier
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst.PageType
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class FeedTrackingDelegateImpl(trackingDelegate: TrackingDelegate) :
    FeedTrackingDelegate,
    TrackingDelegate by trackingDelegate {

    override fun onTeaserClick(trackingData: Map<*, *>) {
        trackWith(newTeaserClickEvent(trackingData), this)
    }

    override fun onMoreButtonClick(trackingData: Map<*, *>) {
        trackWith(newLoadMoreButtonClickEvent(trackingData), this)
    }

    override fun onSearchButtonClick() {
        trackWith(trackSearchButtonClickEvent(), this)
    }

    override fun setTrackingScope(trackingName: String, title: String?) {
        setScope(createFeedScope(trackingName, title))
    }

    override fun trackFeedScreenView() {
        // Screen info is only sent once a scope has been set
        if (isScoped()) {
            updatePageViewId()
            trackWith(getFirebaseScreenInfoEvent(), this)
        }
        // The Usabilla Home event is sent on every call, even when no scope is set and whatever
        // the tracking name is.
        trackWith(UsabillaTrackingEvent.Home, this)
    }

    /**
     * Maps the known tracking names to fixed screen names. For example, "sections" with a null
     * title gives "section unknown", and "sports" gives "list sports"; both use the Overview page
     * type.
     */
    fun createFeedScope(trackingName: String, title: String?): FirebaseTrackingEvent {
        return when (trackingName) {
            "home" -> {
                getFirebaseTrackingEvent(
                    screenName = "home",
                    pageType = PageType.Home
                )
            }
            "tv guide" -> {
                getFirebaseTrackingEvent(
                    screenName = "tv guide",
                    pageType = PageType.TvGuide
                )
            }
            "sections" -> {
                getFirebaseTrackingEvent(
                    screenName = "section " + (title ?: "unknown"),
                    pageType = PageType.Overview,
                )
            }
            else -> {
                getFirebaseTrackingEvent(
                    screenName = "list $trackingName",
                    pageType = PageType.Overview,
                )
            }
        }
    }

    /**
     * Each scope event carries three keys: screen_name, page_type taken from the enum's key, and a
     * page_identifier that is always the Default key.
     */
    fun getFirebaseTrackingEvent(screenName: String, pageType: PageType): FirebaseTrackingEvent {
        return FirebaseTrackingEvent(
            "screen_name" to screenName,
            "page_type" to pageType.key,
            "page_identifier" to PageIdentifier.Default.key
        )
    }
}
