/*
 * Derives the file name of the authentication store from an application id, and a password from
 * the device fingerprint plus the ANDROID_ID.
 */
package nl.pellatix.edition.util

import android.content.Context
import android.provider.Settings
import kotlin.collections.plus

class PreferencesUtil(private val encrypter: Encrypter) {

    fun getFilePath(applicationId: String): String {
        // For the id "a.b" the result is "a.b.authentication_store".
        return String.format("%s.authentication_store", applicationId)
    }

    fun getPassword(context: Context): String {
        // The literal "androidId" replaces the ANDROID_ID when it is null or blank; its bytes are
        // appended after the fingerprint bytes before hashing.
        val identifyingString = encrypter.getDeviceInfoAsByteArray() + (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.takeIf { it.isNotBlank() }
                ?: "androidId").toByteArray()

        return encrypter.toSha256(identifyingString)
    }
}
