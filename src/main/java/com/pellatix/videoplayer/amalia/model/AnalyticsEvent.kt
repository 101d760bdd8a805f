/*
 * Holds one analytics event as mutable string fields plus a context map, all starting empty, and
 * exposes them either as a map keyed by field name or as readable text.
 */
package com.pellatix.videoplayer.amalia.model

import java.io.Serializable

class AnalyticsEvent : Emittable, Serializable {
        var tracker: String = ""
        var eventCategory: String = ""
        var eventName: String = ""
        var eventLabel: String = ""
        /**
         * toMap puts this same map instance into its result rather than a copy.
         */
        var context: HashMap<String, Any?> = hashMapOf()

    companion object {}

    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
                "tracker" to tracker,
                "eventCategory" to eventCategory,
                "eventName" to eventName,
                "eventLabel" to eventLabel,
                "context" to context
        )
    }

    override fun toString(): String {
        return "AnalyticsEvent(tracker='$tracker', eventCategory = $eventCategory eventName='$eventName', eventLabel='$eventLabel', context=$context)"
    }
}
