// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): values come from the
// defaults the app sets; with no Remote Config server, a fetch activates nothing new.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {

    private val defaults = mutableMapOf<String, String>()

    @Suppress("UNUSED_PARAMETER")
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /**
     * Reads a defaults XML resource: entry elements with a key and a value.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = app.applicationContext.resources.getXml(resourceId)
        val read = parseDefaults(parser)
        synchronized(defaults) { defaults.putAll(read) }
        return Tasks.forResult(null)
    }

    /** Completes with false: there is no server whose newer values could be activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: DEFAULT_VALUE_FOR_STRING

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    private fun parseDefaults(parser: XmlResourceParser): Map<String, String> = parser.use {
        val result = mutableMapOf<String, String>()
        var key: String? = null
        var value: String? = null
        var tag: String? = null
        while (it.next() != XmlPullParser.END_DOCUMENT) {
            when (it.eventType) {
                XmlPullParser.START_TAG -> tag = it.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = it.text.trim()
                    "value" -> value = it.text.trim()
                }
                XmlPullParser.END_TAG -> {
                    if (it.name == "entry" && key != null) result[key!!] = value.orEmpty()
                    if (it.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        result
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instances = mutableMapOf<String, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            return synchronized(instances) { instances.getOrPut(app.name) { FirebaseRemoteConfig(app) } }
        }
    }
}
