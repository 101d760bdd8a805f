/*
 * Turns a Bundle of event fields into a Snowplow structured event and hands it to the tracker that
 * platformSnowPlowTrackerSource supplies. track() reads the optional fields and requires category
 * and action. It converts an optional nested "contexts" Bundle through createContextMap into a
 * single self-describing context, then trackStructuredEvent builds and sends the event.
 */
package com.pellatix.trackerproperties

import android.os.Bundle
import android.util.Log
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.events.Structured
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson

object MCDPGSnowplowTrackerHandler {
    val TAG = MCDPGSnowplowTrackerHandler::class.java.simpleName
    var platformSnowPlowTrackerSource: (() -> Tracker?)? = null

    fun track(map: Bundle) {
        val label: String? = if (map.containsKey("label")) map.getString("label") else null
        val property: String? = if (map.containsKey("property")) map.getString("property") else null
        val category: String? = if (map.containsKey("category")) map.getString("category") else null
        val action: String? = if (map.containsKey("action")) map.getString("action") else null
        // Bundle.getDouble returns 0.0 when "value" is present but stored as another type.
        val value: Double? = if (map.containsKey("value")) map.getDouble("value") else null
        val contextsMap: Bundle? = if (map.containsKey("contexts")) map.getBundle("contexts") else null

        // Empty and missing values are treated alike, and either one throws before any event is
        // built.
        if (category.isNullOrEmpty()) {
            throw Exception("Missing parameter category")
        }
        if (action.isNullOrEmpty()) {
            throw Exception("Missing parameter action")
        }
        try {
            trackStructuredEvent(
                    category = category,
                    action = action,
                    label = label,
                    property = property,
                    value = value,
                    contexts = contextsMap?.let { createContextMap(it) }
            )
        } catch (exception: Exception) {
            Log.e(TAG, "Failed to send event", exception)
            // The error is logged and then rethrown, so the caller still sees the failure.
            throw exception
        }
    }

    /**
     * Copies every top-level entry as it is; nested Bundles stay Bundles and are not flattened.
     */
    fun createContextMap(map: Bundle): ArrayList<SelfDescribingJson> {
        val hashMap = HashMap<String, Any?>()
        for (key in map.keySet()) {
            val value: Any? = map.get(key)
            hashMap[key] = value
        }
        return createContextMap(hashMap)
    }

    fun createContextMap(map: HashMap<String, Any?>): ArrayList<SelfDescribingJson> {
        // The whole map becomes the data of one context under a fixed schema, so the returned list
        // always holds exactly one element.
        val dataMap = SelfDescribingJson("iglu:nl.pellatix/custom_data/jsonschema/1-0-9", map)
        val contexts: ArrayList<SelfDescribingJson> = ArrayList()
        contexts.add(dataMap)
        return contexts
    }


    fun trackStructuredEvent(category: String, action: String, label: String?, property: String?, value: Double?, contexts: List<SelfDescribingJson>?) {
        Structured.builder()
                .category(category)
                .action(action)
                .label(label)
                .property(property)
                .value(value)
                .let { if (contexts != null) it.customContext(contexts) else it }
                .let { builder -> platformSnowPlowTrackerSource?.invoke()?.track(builder.build()) }
    }
}
