/*
 * Bridges native views to React Native's event system: one function sends an event for a view, and
 * the other declares the event names a view manager exports.
 */
package be.pellatix.advertising.banner.base

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

object PropertyEvent {

    fun propertyCallback(name: String, view: View, data: WritableMap?) {
        val reactContext: Context = view.context
        // Events from views whose context is not a ReactContext are dropped silently.
        if (reactContext is ReactContext) {
            reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                view.id,
                name,
                data
            )
        }
    }

    fun exportedProperties(events: List<String>): Map<String, Any> =
        events.associateWith { it }.exportedProperties()

    /**
     * Example: {"onLoad" to "onLoad"} becomes {"onLoad" to {"phasedRegistrationNames" to
     * {"bubbled" to "onLoad"}}}.
     */
    fun Map<String, String>.exportedProperties(): Map<String, Any> = mapValues { entry ->
        hashMapOf("phasedRegistrationNames" to hashMapOf("bubbled" to entry.value))
    }.toMutableMap()
}
