/*
 * Stores session-wide and per-player properties in shared mutable maps. getProperties creates a
 * player's map on first use and merges the session values into that stored map, so they overwrite
 * matching keys.
 */
package com.pellatix.trackerproperties

object MCDPGTrackerProperties {
    var sessionProperties = HashMap<String, Any>()
    var properties = HashMap<String, HashMap<String, Any>>()

    fun getProperties(playerKey: String): HashMap<String, Any> {
        val ret: HashMap<String, Any> = properties[playerKey] ?: run { HashMap<String, Any>().also { properties[playerKey] = it } }
        ret.putAll(sessionProperties)
        return ret
    }

    fun getSessionProperty(key: String): Any? {
        return sessionProperties[key]
    }
}
