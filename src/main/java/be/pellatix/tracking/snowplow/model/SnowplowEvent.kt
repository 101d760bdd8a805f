/*
 * Maps a generic TrackingEvent onto one of four Snowplow event classes. Creator.create switches on
 * the method name, reads the fields it needs from the string parameters, and parses the
 * JSON-valued ones (userContext, data) into plain maps. Each subclass keeps the method and the
 * full parameter map, so later steps such as context extraction can read fields that were not
 * copied into it.
 */
package be.pellatix.tracking.snowplow.model

import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.toPlainMap

/**
 * A tracking event in Snowplow's terms; parameters keep what the tag sent (contexts included).
 */
sealed class SnowplowEvent(val method: String, val parameters: Map<String, String>) {

    object Creator {
        /**
         * Throws IllegalArgumentException for a method that Snowplow has no event for, or a
         * missing field the event needs.
         */
        fun create(event: TrackingEvent, config: TrackingConfig.Snowplow): SnowplowEvent {
            val p = event.parameters
            // A missing required field throws IllegalArgumentException, e.g. a PageView without
            // pageTitle gives "PageView without pageTitle".
            fun field(name: String) = requireNotNull(p[name]) { "${event.method} without $name" }
            // Optional fields fall back: a missing pageUrl or deepLinkUrl becomes "", a value that
            // is no number becomes null, and a missing userContext or data becomes an empty map. A
            // JSON field that is present but is not an object throws from toPlainMap.
            return when (event.method) {
                "PageView" -> PageView(field("pageTitle"), p["pageUrl"].orEmpty(), event.method, p)
                "Structured" -> Structured(
                    category = field("category"),
                    action = field("action"),
                    label = p["label"],
                    property = p["property"],
                    value = p["value"]?.toDoubleOrNull(),
                    userContext = p["userContext"]?.toPlainMap().orEmpty(),
                    method = event.method,
                    parameters = p
                )
                "Unstructured" -> Unstructured(field("schema"), p["data"]?.toPlainMap().orEmpty(), event.method, p)
                "DeepLink" -> DeepLink(p["deepLinkUrl"].orEmpty(), p["referrerUrl"], event.method, p)
                else -> throw IllegalArgumentException("Unknown tracking method: ${event.method}")
            }
        }
    }
}

class PageView(val pageTitle: String, val pageUrl: String, method: String, parameters: Map<String, String>) :
    SnowplowEvent(method, parameters)

class Structured(
    val category: String,
    val action: String,
    val label: String?,
    val property: String?,
    val value: Double?,
    val userContext: Map<String, Any?>,
    method: String,
    parameters: Map<String, String>
) : SnowplowEvent(method, parameters)

class Unstructured(val schema: String, val customData: Map<String, Any?>, method: String, parameters: Map<String, String>) :
    SnowplowEvent(method, parameters)

class DeepLink(val deepLinkUrl: String, val referrerUrl: String?, method: String, parameters: Map<String, String>) :
    SnowplowEvent(method, parameters)
