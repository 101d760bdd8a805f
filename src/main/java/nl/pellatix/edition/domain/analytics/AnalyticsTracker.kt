package nl.pellatix.edition.domain.analytics

import android.os.Bundle

/**
 * Central interface for app-wide Analytic functionality
 */
interface AnalyticsTracker {
    /**
     * data may be null for events that carry no parameters.
     */
    fun logEvent(key: String, data: Bundle?)
    fun setUserProperty(key: String, value: String)
}
