package be.pellatix.advertising.banner.base.tracking

enum class LeadformErrorReason { VALIDATION, SUBMISSION }

/**
 * Events of the ads that the host app tracks.
 */
sealed class AdvertisingTrackingEvent {
    data class LeadformError(val reason: LeadformErrorReason) : AdvertisingTrackingEvent()
}

/**
 * Hands the ads' tracking events to the host app.
 */
fun interface TrackingEventsManager {
    fun track(event: AdvertisingTrackingEvent)
}
