package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonClass

/**
 * VerifyRequest holds the token to be verified.
 */
@JsonClass(generateAdapter = true)
internal data class VerifyRequest(val token: String)
