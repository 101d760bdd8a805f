/*
 * Keeps one property map per player key, creating it on first request, and copies the session
 * properties into that stored map whenever it is returned.
 */
package com.pellatix.trackerproperties

object MCDPGAdTagProperties {

    private val sessionProperties = HashMap<String, Any>()
    private val playerProperties = HashMap<String, HashMap<String, Any>>()

    fun getProperties(playerKey: String): HashMap<String, Any> {
        val ret: HashMap<String, Any> = playerProperties[playerKey] ?: run { HashMap<String, Any>().also { playerProperties[playerKey] = it } }
        ret.putAll(sessionProperties)
        return ret
    }
}
