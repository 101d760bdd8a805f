/*
 * Declares the single entry point for tracking events. The companion builds the implementation
 * from a Context: a registry over the selective provider factory, plus the privacy wall
 * integration and the analytics state repository's event factory, all handed to
 * AnalyticsDispatcherFirebase.
 */
package nl.pellatix.edition.domain.analytics

import android.content.Context

import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.util.SingletonHolder

/**
 * Can be used to track analytics events.
 */
interface AnalyticsDispatcher {
    fun trackEvent(event: AnalyticsEvent)

    companion object : SingletonHolder<AnalyticsDispatcher, Context>({ context ->

        val registry = AnalyticsRegistry(AnalyticsProviderFactorySelectives())

        val analyticsStateRepository = AnalyticsStateRepository.getInstance(context)
        val privacyWallIntegration = PrivacyWallIntegration.getInstance(context)
        AnalyticsDispatcherFirebase(context, registry, privacyWallIntegration, analyticsStateRepository.eventFactory())
    })
}
