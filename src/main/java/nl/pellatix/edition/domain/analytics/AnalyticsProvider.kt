package nl.pellatix.edition.domain.analytics

/**
 * A tracker that the analytics registry starts at most once.
 */
interface AnalyticsProvider

interface ComscoreAnalytics : AnalyticsProvider

interface FacebookAnalytics : AnalyticsProvider {
    fun setMarketingConsent(isMarketingConsentGiven: Boolean)
}
