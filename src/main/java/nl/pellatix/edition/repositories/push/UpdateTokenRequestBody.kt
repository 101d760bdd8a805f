/*
 * Request body pairing new and old device tokens, where mode and platform fall back to fixed
 * defaults.
 */
package nl.pellatix.edition.repositories.push

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateTokenRequestBody(
    val newDeviceToken: String,
    val oldDeviceToken: String,
    val applicationMode: String = "release",
    val platformIdentifier: String = "Android"
)
