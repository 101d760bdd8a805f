/*
 * Reads the email and id token stored by the older scheme and wipes the old tokens.
 */
package nl.pellatix.edition.util.httpnetwork.repository

import android.content.SharedPreferences

class SelectivesOldTokenRepositorySharedPrefs(private val sharedPreferences: SharedPreferences) : SelectivesOldTokenRepository {

    override fun getOldEmail(): String {
        return sharedPreferences.getString("email", "")!!
    }

    override fun hasOldToken(): Boolean {
        return sharedPreferences.contains("id_token")
    }

    override fun getOldToken(): String? {
        // The empty-string default means a missing key gives "" rather than null, despite the
        // nullable return type.
        return sharedPreferences.getString("id_token", "")
    }

    /**
     * Clears the access, refresh and id tokens but leaves the email, so getOldEmail still returns
     * it afterwards.
     */
    override fun clearOldToken() {
        sharedPreferences.edit()
                .remove("access_token")
                .remove("refresh_token")
                .remove("id_token")
                .apply()
    }
}
