/*
 * Supplies the concrete trackers behind each provider factory. Each property getter returns a
 * reference to a private create function, which calls the matching tracker constructor with its
 * arguments in the same order. The function types declare interface results while the create
 * functions return concrete tracker classes; this compiles only because each tracker class is a
 * subtype of its interface.
 */
package nl.pellatix.edition.domain.analytics

import android.content.Context

import nl.pellatix.edition.domain.analytics.cim.CimTracker
import nl.pellatix.edition.domain.analytics.comscore.ComscoreTracker
import nl.pellatix.edition.domain.analytics.facebook_analytics.FacebookTracker
import nl.pellatix.edition.domain.analytics.snowplow.SnowplowTracker

class AnalyticsProviderFactorySelectives : AnalyticsProviderFactory {
    /**
     * Each read creates a new bound reference to this instance, but every such reference calls the
     * same create function.
     */
    override val comscoreFactory: (Context, String, String) -> ComscoreAnalytics
        get() = ::createComscoreTracker

    override val snowplowFactory: (Context, String, String, () -> Boolean) -> SnowplowAnalytics
        get() = ::createSnowplowTracker

    override val cimFactory: (Context, String) -> CimAnalytics
        get() = ::createCimTracker

    override val facebookFactory: (Context, String, String, Boolean) -> FacebookAnalytics
        get() = ::createFacebookTracker

    private fun createCimTracker(
        context: Context,
        cimScriptId: String
    ): CimTracker {
        return CimTracker(context, cimScriptId)
    }

    private fun createSnowplowTracker(
        context: Context,
        defaultPageUrl: String,
        appId: String,
        trackingCallback: () -> Boolean
    ): SnowplowTracker {
        // trackingCallback is passed on without being called, so the tracker decides when to ask
        // for the current value.
        return SnowplowTracker(
            context, defaultPageUrl, appId,
            trackingCallback
        )
    }

    private fun createComscoreTracker(
        context: Context,
        publisherId: String,
        nsSite: String
    ): ComscoreTracker {
        // The arguments keep the factory's order: publisher id first, then nsSite.
        return ComscoreTracker(context, publisherId, nsSite)
    }

    private fun createFacebookTracker(
        context: Context,
        facebookAppId: String,
        facebookAppName: String,
        isMarketingConsentGiven: Boolean,
    ): FacebookTracker {
        // Named arguments keep the two String parameters, app id and app name, from being swapped
        // by accident.
        return FacebookTracker(
            context = context,
            facebookAppId = facebookAppId,
            facebookAppName = facebookAppName,
            isMarketingConsentGiven = isMarketingConsentGiven
        )
    }
}
