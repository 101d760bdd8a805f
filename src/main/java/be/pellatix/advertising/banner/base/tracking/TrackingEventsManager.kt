package be.pellatix.advertising.banner.base.tracking

/** Why a native ad's leadform could not be shown. */
enum class LeadformErrorReason(val value: String) {
    DANS_NETWORK_ERROR("dans_network_error"),
    MISSING_TEMPLATE("missing_template"),
    TEMPLATE_ERROR("template_error"),
}

/**
 * Events of the ads that the host app tracks.
 */
sealed class AdvertisingTrackingEvent {
    data class LeadformError(
        val error: String,
        val creativeId: String,
        val auctionId: String,
        val product: String,
        val sdkVersion: String,
    ) : AdvertisingTrackingEvent()

    /** A leadform was shown (interaction "impression") or one of its buttons tapped. */
    data class LeadformInteraction(
        val interaction: String,
        val label: String,
        val pageCount: Int,
        val auctionId: String,
        val product: String,
    ) : AdvertisingTrackingEvent()

    /** A carousel item was seen or tapped. */
    data class CarouselInteraction(val interaction: String, val index: Int, val auctionId: String) : AdvertisingTrackingEvent()
}

/**
 * Hands the ads' tracking events to the host app.
 */
fun interface TrackingEventsManager {
    fun track(event: AdvertisingTrackingEvent)
}
