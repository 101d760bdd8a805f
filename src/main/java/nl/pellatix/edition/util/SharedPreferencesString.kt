/*
 * Works as a Kotlin property delegate that maps a nullable String property onto a single
 * SharedPreferences key.
 */
package nl.pellatix.edition.util

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class SharedPreferencesString(private val prefs: SharedPreferences, private val key: String, private val defaultValue: String?) {
    operator fun getValue(thisRef: Any?, prop: KProperty<*>): String? {
        // Returns defaultValue when the key is absent.
        return prefs.getString(key, defaultValue)
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: String?) {
        // commit() writes synchronously on the calling thread. Passing null as the value removes
        // the key, so later reads fall back to defaultValue.
        prefs.edit().putString(key, value).commit()
    }
}
