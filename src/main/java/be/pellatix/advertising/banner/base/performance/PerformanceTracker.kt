package be.pellatix.advertising.banner.base.performance

import be.pellatix.advertising.banner.base.log

/**
 * Steps of an ad's load, for timing.
 */
sealed class PerformanceEvent {
    sealed class AdPerformanceEvent(open val adId: String?) : PerformanceEvent() {
        data class AdDidStartLoading(override val adId: String?) : AdPerformanceEvent(adId)
        data class AdDidLoad(override val adId: String?) : AdPerformanceEvent(adId)
    }
}

/**
 * Logs each performance event with the time it happened.
 */
open class PerformanceTracker {
    open fun track(event: PerformanceEvent) {
        log("Performance ${System.currentTimeMillis()}: $event")
    }
}
