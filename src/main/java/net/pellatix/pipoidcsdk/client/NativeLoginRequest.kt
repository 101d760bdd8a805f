package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonClass

/**
 * NativeLoginRequest holds the credentials of a native (form) login.
 */
@JsonClass(generateAdapter = true)
internal data class NativeLoginRequest(
    val username: String,
    val password: String,
    val clientId: String,
    val ticket: String
)
