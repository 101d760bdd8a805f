/*
 * Room row for a link attached to a channel. The key is the pair (channelUuid, url), so a url can
 * appear under many channels but only once per channel.
 */
package net.pellatix.watchmen.epg.database.entity

import androidx.room.Entity
import net.pellatix.watchmen.epg.api.response.BroadcastsResponse
import net.pellatix.watchmen.epg.api.response.Link

@Entity(
    tableName = "link",
    primaryKeys = ["channelUuid", "url"],
)
internal data class LinkEntry(
    val channelUuid: String,
    val url: String,
    val title: String,
    val imageUrl: String?,
) {
    companion object {
        /**
         * channelUuid comes from the channel argument, and the link's iconImageUrl is stored as
         * imageUrl.
         */
        fun from(link: Link, channel: BroadcastsResponse.Channel) = LinkEntry(
            channelUuid = channel.uuid,
            url = link.url,
            title = link.title,
            imageUrl = link.iconImageUrl,
        )
    }
}
