/*
 * Reads tokens left by an older storage scheme from an encrypted SecurePreferences file. The
 * factory derives the password and file path through PreferencesUtil and Encrypter, then wraps the
 * result in a read-and-clear repository.
 */
package nl.pellatix.edition.util.httpnetwork.repository

import android.content.Context
import com.securepreferences.SecurePreferences
import nl.pellatix.edition.util.BuildInfo
import nl.pellatix.edition.util.Encrypter
import nl.pellatix.edition.util.PreferencesUtil

interface SelectivesOldTokenRepository {

    fun getOldEmail(): String

    fun hasOldToken(): Boolean

    fun getOldToken(): String?

    fun clearOldToken()

    companion object {

        // Builds the Encrypter, password and SecurePreferences anew on every call; nothing is
        // cached, so repeated calls repeat this setup.
        fun getInstance(context: Context): SelectivesOldTokenRepository {

            val buildInfo = BuildInfo()
            val encrypter = Encrypter(buildInfo)
            val preferencesUtil = PreferencesUtil(encrypter)
            val password = preferencesUtil.getPassword(context)
            val filePath = preferencesUtil.getFilePath(APPLICATION_ID)

            val securePreferences = SecurePreferences(context, password, filePath)

            return SelectivesOldTokenRepositorySharedPrefs(securePreferences)
        }
    }
}
