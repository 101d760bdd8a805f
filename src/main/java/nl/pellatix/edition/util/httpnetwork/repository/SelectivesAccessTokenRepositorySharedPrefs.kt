/*
 * SharedPreferences-backed token store that writes each value under its own key with apply() and
 * then notifies observers. Getters read straight from preferences with no caching, so every read
 * reflects the latest apply().
 */
package nl.pellatix.edition.util.httpnetwork.repository

import android.content.SharedPreferences
import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

class SelectivesAccessTokenRepositorySharedPrefs(private val sharedPreferences: SharedPreferences) : SelectivesAccessTokenRepository, Observable by ObservableBase() {

    override fun setAccessToken(value: String) {
        sharedPreferences.edit().putString("selectives_token", value).apply()
        notifyObservers()
    }

    override fun hasAccessToken(): Boolean {
        return sharedPreferences.contains("selectives_token")
    }

    override fun getAccessToken(): String {
        // Absent token yields an empty string, not null.
        return sharedPreferences.getString("selectives_token", "")!!
    }

    override fun setEmail(emailAddress: String) {
        sharedPreferences.edit().putString("selectives_email", emailAddress).apply()
        notifyObservers()
    }

    override fun getEmail() : String? {
        // Unlike the token and user id getters, this one returns null when no email is stored.
        return sharedPreferences.getString("selectives_email",null)
    }

    override fun setUserId(userId: String) {
        sharedPreferences.edit().putString("selectives_userId", userId).apply()
        notifyObservers()
    }

    override fun getUserId(): String {
        // Empty string when no user id is stored.
        return sharedPreferences.getString("selectives_userId", "")!!
    }

    /**
     * Removes the token and the email together in one edit, but not the user id, so getUserId
     * keeps returning the last value after clearing.
     */
    override fun clearAccessToken() {
        sharedPreferences.edit()
                .remove("selectives_token")
                .remove("selectives_email")
                .apply()
        notifyObservers()
    }
}
