/*
 * Forwards authentication analytics events to the app's AnalyticsDispatcher. Every incoming map is
 * first logged at debug level. Only maps holding a non-empty "identity" map are kept, and that
 * inner map is sent as a plain "identity" event.
 */
package nl.pellatix.edition.identity.utils

import com.q42.tolbaaken.Tolbaaken
import net.pellatix.pipoidcsdk.service.AnalyticsDelegate
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher

class AuthAnalyticsDelegate(
    lazyAnalyticsDispatcher: dagger.Lazy<AnalyticsDispatcher>
) : AnalyticsDelegate {
    /**
     * Resolved on first access, which happens only when an event passes the filters, so the
     * dagger.Lazy is not read before then.
     */
    val analyticsDispatcher by lazy {
        lazyAnalyticsDispatcher.get()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAnalyticsEvent(analyticsEvent: List<Map<String, Any?>>) {
        analyticsEvent.forEach {
            Tolbaaken.logDebug {
                "AuthAnalytics:\n${it}"
            }
        }

        analyticsEvent
            .filter { it.isNotEmpty() }
            .filter {
                it.entries.any { entry ->
                    entry.key == "identity"
                            && (entry.value as Map<String, Any?>).isNotEmpty()
                }
            }
            .map {
                // Dispatches only the "identity" value of a kept map.
                it["identity"]
            }
            .forEach {
                analyticsDispatcher.newPlainEvent("identity", it as Map<String, Any?>)
            }

    }

    companion object
}
