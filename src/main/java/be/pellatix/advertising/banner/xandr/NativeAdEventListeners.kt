/*
 * Turns what a user does with a native ad's carousel and leadform into AdvertisingTrackingEvent
 * values for an optional TrackingEventsManager; when that manager is null, every call does
 * nothing. Each listener interface has a fun interface Factory, and each default class's companion
 * object implements it, so the class name itself can be passed as a factory. The carousel listener
 * remembers the indexes it has seen, so it reports a view once per index, while it reports every
 * click. The leadform listener stamps each event with the page count, auction id and product that
 * setup stored, so setup must run before the first event.
 */
package be.pellatix.advertising.banner.xandr

import be.pellatix.advertising.banner.base.tracking.AdvertisingTrackingEvent
import be.pellatix.advertising.banner.base.tracking.TrackingEventsManager
import be.pellatix.advertising.banner.enrichments.LeadformState
import be.pellatix.advertising.banner.xandr.model.NativeAdResponseModel

/** Hears what a user does with a native ad's carousel. */
interface CarouselEventListener {
    fun onItemViewed(index: Int)
    fun onItemClicked(index: Int)

    fun interface Factory {
        fun create(nativeAdResponseModel: NativeAdResponseModel, trackingEventsManager: TrackingEventsManager?): CarouselEventListener
    }
}

/** Tracks each carousel item seen (once) and tapped. */
class DefaultCarouselEventListener(
    private val nativeAdResponseModel: NativeAdResponseModel,
    private val trackingEventsManager: TrackingEventsManager?,
) : CarouselEventListener {
    /**
     * Belongs to this listener instance only, so a new listener reports the same indexes as views
     * again.
     */
    private val viewed = mutableSetOf<Int>()

    override fun onItemViewed(index: Int) {
        // add returns false when the index is already in the set, so onItemViewed(2) called twice
        // sends one "view" event for index 2.
        if (viewed.add(index)) track("view", index)
    }

    /**
     * Clicks are not deduplicated: three taps on item 1 send three "click" events.
     */
    override fun onItemClicked(index: Int) = track("click", index)

    private fun track(interaction: String, index: Int) {
        // Reads the auction id from the model on each call.
        trackingEventsManager?.track(AdvertisingTrackingEvent.CarouselInteraction(interaction, index, nativeAdResponseModel.auctionId))
    }

    /**
     * Because the companion is named Factory and implements the interface,
     * DefaultCarouselEventListener can be passed where a CarouselEventListener.Factory is
     * expected.
     */
    companion object Factory : CarouselEventListener.Factory {
        override fun create(nativeAdResponseModel: NativeAdResponseModel, trackingEventsManager: TrackingEventsManager?): CarouselEventListener =
            DefaultCarouselEventListener(nativeAdResponseModel, trackingEventsManager)
    }
}

/** The leadform buttons a user may tap, as tracked. */
enum class LeadformClickInteractionTypes(val value: String) {
    /**
     * value is the interaction name sent with the event, for example SUBMIT sends "submit".
     */
    CLICKOUT("clickout"), CLOSE("close"), SUBMIT("submit"), SUBMIT_FAILURE("submit_failure"), CANCEL("cancel"),
}

/** Hears what a user does with a native ad's leadform. */
interface LeadformEventListener {
    fun setup(pageCount: Int, auctionId: String, product: String)
    fun onLeadformClick(label: String, type: LeadformClickInteractionTypes)
    fun onLeadformImpression()

    fun interface Factory {
        fun create(leadformState: LeadformState, trackingEventsManager: TrackingEventsManager?): LeadformEventListener
    }
}

/** Tracks the leadform's pages shown and buttons tapped, with its page count, auction and product. */
class DefaultLeadformEventListener(
    private val leadformState: LeadformState,
    private val trackingEventsManager: TrackingEventsManager?,
) : LeadformEventListener {
    /**
     * Until setup runs, events carry page count 0 and an empty auction id and product.
     */
    private var pageCount = 0
    private var auctionId = ""
    private var product = ""

    override fun setup(pageCount: Int, auctionId: String, product: String) {
        this.pageCount = pageCount
        this.auctionId = auctionId
        // The product in leadformState wins, and the argument is used only when that is null. If
        // the state holds "cars" and the argument is "x", "cars" is kept. It is read only here, so
        // a later change to the state is not reflected in events.
        this.product = leadformState.leadgenProduct.value ?: product
    }

    /**
     * The button's label goes out as the event label and type.value as the interaction.
     */
    override fun onLeadformClick(label: String, type: LeadformClickInteractionTypes) = track(type.value, label)

    /**
     * The label is built from the current page at the moment of the impression, so page 2 gives
     * "page 2".
     */
    override fun onLeadformImpression() = track("impression", "page ${leadformState.currentPage.intValue}")

    private fun track(interaction: String, label: String) {
        trackingEventsManager?.track(AdvertisingTrackingEvent.LeadformInteraction(interaction, label, pageCount, auctionId, product))
    }

    companion object Factory : LeadformEventListener.Factory {
        override fun create(leadformState: LeadformState, trackingEventsManager: TrackingEventsManager?): LeadformEventListener =
            DefaultLeadformEventListener(leadformState, trackingEventsManager)
    }
}
