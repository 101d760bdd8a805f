/*
 * Gives the Cim tracker its own type, which AnalyticsRegistry uses as its once-only key.
 */
package nl.pellatix.edition.domain.analytics

interface CimAnalytics : AnalyticsProvider
