/*
 * Describes each analytics provider's constructor as a function value, so the registry can create
 * trackers without naming concrete classes.
 */
package nl.pellatix.edition.domain.analytics

import android.content.Context

interface AnalyticsProviderFactory {
    val cimFactory: (Context, String) -> CimAnalytics
    val comscoreFactory: (Context, String, String) -> ComscoreAnalytics
    val snowplowFactory: (Context, String, String, () -> Boolean) -> SnowplowAnalytics
    val facebookFactory: (Context, String, String, Boolean) -> FacebookAnalytics
}
