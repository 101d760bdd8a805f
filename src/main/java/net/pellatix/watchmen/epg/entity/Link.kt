package net.pellatix.watchmen.epg.entity

/**
 * A link to watch something: a live stream of a channel, a video on demand, or the broadcast itself
 * (without url).
 */
data class Link(
    val channelUuid: String?,
    val url: String?,
    val title: String,
    val imageUrl: String?
) {
    internal companion object {
        fun from(response: net.pellatix.watchmen.epg.api.response.Link, channelUuid: String? = null) =
            Link(channelUuid, response.url, response.title, response.iconImageUrl)
    }
}
