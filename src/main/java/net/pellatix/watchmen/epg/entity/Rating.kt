/*
 * Holds one rating score from a provider, built from the API response by copying its provider,
 * image URL and value unchanged.
 */
package net.pellatix.watchmen.epg.entity

data class Rating(
    val provider: String,
    val providerImageUrl: String?,
    val value: Float
) {

    internal companion object {

        fun from(response: net.pellatix.watchmen.epg.api.response.Rating) =
            Rating(
                response.provider,
                response.providerImageUrl,
                response.value
            )
    }
}
