/*
 * Holds one link's URL, title and optional icon URL for Moshi.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    val url: String,
    val title: String,
    val iconImageUrl: String?
)
