/*
 * Turns temptation SDK analytics events into app analytics. Each map becomes a Bundle, and an
 * event name is picked from its keys. The String value under that key is parsed as JSON into the
 * payload sent through newTemptationEvent.
 */
package nl.pellatix.edition.ui.paywall

import android.os.Bundle
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newTemptationEvent
import nl.pellatix.edition.legacy.util.toBundle
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

class MarketingPositionAnalyticsHandlerImpl(val analyticsDispatcher: AnalyticsDispatcher) : MarketingPositionAnalyticsDelegate {

    override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>) {
        analyticsEvent.map(Map<String, String>::toBundle).forEach(::onEvent)
    }

    fun onEvent(eventData: Bundle) {
        Tolbaaken.logger?.log("Tracking Temptation event: '$eventData'.", TolbaakenLogLevel.Debug)
        // Checked in insertion order: view, click, then the sole key of a one-entry bundle; e.g. a
        // bundle {promo: "{}"} yields event promo with an empty payload.
        val keys = mutableSetOf("temptation_view", "temptation_click").apply { if (eventData.size() == 1) add(eventData.keySet().first()) }

        withEventDataKeys(keys, eventData) { eventName, data ->
            analyticsDispatcher.newTemptationEvent(eventName, data)
        }
    }

    fun withEventDataKeys(keys: Set<String>, eventData: Bundle, unknownKey: String = "temptation_unknown", handler: (String, Bundle) -> Unit) {
        keys.forEach { key ->
            if (eventData.containsKey(key)) {
                val eventName = key
                val eventDataString = eventData[eventName] as? String ?: return@forEach
                // This return leaves the whole method, so the first present key holding a String
                // wins; otherwise the raw bundle goes out as unknownKey.
                return handler.invoke(eventName, eventDataString.jsonStringToBundle())
            }
        }

        handler.invoke(unknownKey, eventData)
    }

    /**
     * A null parse result becomes an empty Bundle.
     */
    fun String.jsonStringToBundle(): Bundle {
        return PageRenderingParser.mapAnyAnyAdapter.fromJson(this)
            ?.toBundle() ?: Bundle()
    }
}
