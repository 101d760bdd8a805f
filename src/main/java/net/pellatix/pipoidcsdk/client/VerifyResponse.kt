package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonClass

/**
 * VerifyResponse is the result of a verify call.
 */
@JsonClass(generateAdapter = true)
internal data class VerifyResponse(var pipLoginToken: String?) {
}
