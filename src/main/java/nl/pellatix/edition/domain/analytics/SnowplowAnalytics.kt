/*
 * Marks an analytics provider as the Snowplow one. It adds no members of its own to
 * AnalyticsProvider.
 */
package nl.pellatix.edition.domain.analytics

interface SnowplowAnalytics : AnalyticsProvider
