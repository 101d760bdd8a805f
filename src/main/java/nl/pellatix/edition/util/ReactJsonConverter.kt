package nl.pellatix.edition.util

import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject

/**
 * Turns a map handed over by React Native into JSON (nested maps and arrays included); a null map
 * gives an empty object.
 */
object ReactJsonConverter {
    fun reactToJSON(readableMap: ReadableMap?): JSONObject = JSONObject(readableMap?.toHashMap() ?: emptyMap<String, Any?>())
}
