/*
 * Keeps the login identifier under one SharedPreferences key and notifies observers after each
 * save or clear. Observer support is delegated to an ObservableBase instance.
 */
package nl.pellatix.edition.util.httpnetwork.repository

import android.content.SharedPreferences
import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

class AuthenticationRepositorySharedPrefs(private val sharedPreferences: SharedPreferences) : AuthenticationRepository, Observable by ObservableBase() {

    override fun saveLoginIdentifier(idToken: String) {
        // apply() writes to disk in the background but updates the in-memory map at once, so
        // observers notified next already read the new value.
        sharedPreferences.edit().putString(SHAREDPREFS_KEY_LOGIN_ID, idToken).apply()
        notifyObservers()
    }

    override fun getLoginIdentifier(): String {
        // Returns an empty string when nothing is stored; callers that need to tell absent from
        // empty should use hasLoginIdentifier.
        return sharedPreferences.getString(SHAREDPREFS_KEY_LOGIN_ID, "")!!
    }

    override fun hasLoginIdentifier(): Boolean {
        // Checks only that the key exists, so a saved empty string still counts as present.
        return sharedPreferences.contains(SHAREDPREFS_KEY_LOGIN_ID)
    }

    override fun clearLoginIdentifier() {
        sharedPreferences.edit()
                .remove(SHAREDPREFS_KEY_LOGIN_ID)
                .apply()
        notifyObservers()
    }

    companion object {
        const val SHAREDPREFS_KEY_LOGIN_ID = "SHAREDPREFS_KEY_LOGIN_ID"
    }

}
