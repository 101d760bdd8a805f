/*
 * Holds one rating: who gave it, an optional image link and a numeric score.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rating(
        val provider: String,
        val providerImageUrl: String?,
        val value: Float
)
