package net.pellatix.pipoidcsdk.service

/**
 * Receives the analytics events of the login pages.
 */
interface AnalyticsDelegate {
    fun onAnalyticsEvent(analyticsEvent: List<Map<String, Any?>>)
}
