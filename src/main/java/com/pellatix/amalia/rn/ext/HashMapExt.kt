/*
 * Copies a string-keyed hash map into a React Native WritableNativeMap, recursing into nested hash
 * maps, narrowing Long to Int and widening Float to Double.
 */
package com.pellatix.amalia.rn.ext

import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap

fun java.util.HashMap<String, Any?>.asRnMap(): WritableMap {
    val map = WritableNativeMap()

    // Keys whose values match no branch, such as Double or lists, are left out of the result.
    keys.forEach { k ->
        when (val v = this[k]) {
            null -> map.putNull(k)
            is String -> map.putString(k, v)
            is Int -> map.putInt(k, v)
            is Long -> map.putInt(k, v.toInt())
            is Float -> map.putDouble(k, v.toDouble())
            is Boolean -> map.putBoolean(k, v)
            is java.util.HashMap<*, *> -> map.putMap(k, (v as java.util.HashMap<String, Any?>).asRnMap())
            else -> {}
        }
    }

    return map
}
