/*
 * Forwards SharedPreferences change events for one key to a single Boolean callback.
 * startObserving registers this object and stores the callback, and onCleared undoes both, so the
 * two calls should be paired.
 */
package nl.pellatix.edition.repositories

import android.content.SharedPreferences

class BooleanPreferenceWatcherImpl(
    private val preferences: SharedPreferences,
    private val key: String
) : SharedPreferences.OnSharedPreferenceChangeListener, BooleanPreferenceWatcher {
    var observer: ((Boolean) -> Unit)? = null

    override fun startObserving(onChanged: (Boolean) -> Unit) {
        preferences.registerOnSharedPreferenceChangeListener(this)
        observer = onChanged
    }

    override fun onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        observer = null
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == this.key) {
            // Reads the current stored value rather than the event's argument, so a removed key
            // yields false.
            observer?.invoke(preferences.getBoolean(key, false))
        }
    }
}
