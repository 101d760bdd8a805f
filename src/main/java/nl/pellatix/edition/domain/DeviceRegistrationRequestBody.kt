/*
 * Moshi data class pairing a token with a category list; the three other strings have fixed
 * defaults.
 */
package nl.pellatix.edition.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRegistrationRequestBody(
    val token: String,
    val categories: List<String>,
    val platform: String = "Android",
    val application_mode: String = "release",
    val application_version: String = "android-5.37.1"
)
