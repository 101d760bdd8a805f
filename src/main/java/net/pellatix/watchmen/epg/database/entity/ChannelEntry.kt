/*
 * Room row for one channel, keyed by uuid. It is built from the API channel response and holds its
 * name, seoKey, logo and order.
 */
package net.pellatix.watchmen.epg.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import net.pellatix.watchmen.epg.api.response.BroadcastsResponse

@Entity(
    tableName = "channel"
)
internal data class ChannelEntry(
    @PrimaryKey val uuid: String,
    val name: String,
    val seoKey: String,
    val logoUrl: String?,
    val order: Int,
    val createdAt: Long = System.currentTimeMillis(),
) {
    companion object {
        /**
         * The response's channelLogoUrl is stored as logoUrl. createdAt is left to default to the
         * current time.
         */
        fun from(channel: BroadcastsResponse.Channel) = ChannelEntry(
            uuid = channel.uuid,
            name = channel.name,
            seoKey = channel.seoKey,
            logoUrl = channel.channelLogoUrl,
            order = channel.order,
        )
    }
}
