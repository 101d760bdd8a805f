/*
 * Room row for one broadcast, keyed by uuid. It is built from an API broadcast together with its
 * channel response. The list and playable-type fields are stored through the database's type
 * converters.
 */
package net.pellatix.watchmen.epg.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import net.pellatix.watchmen.epg.api.response.BroadcastsResponse
import net.pellatix.watchmen.epg.entity.Broadcast

@Entity(
    tableName = "broadcast",
)
internal data class BroadcastEntry(
    @PrimaryKey val uuid: String,
    val channelUuid: String,
    val title: String?,
    val from: Long,
    val to: Long,
    val live: Boolean,
    val rerun: Boolean,
    val imageUrl: String?,
    val channelLogoUrl: String?,
    val playableType: Broadcast.PlayableType?,
    val legalIcons: List<String>,
    val duration: Long?,
    val synopsis: String?,
    val genre: String?,
    val subGenres: List<String>,
    val tip: Boolean,
    val rating: Float?,
    val createdAt: Long = System.currentTimeMillis(),
) {
    companion object {
        /**
         * channelLogoUrl comes from the channel argument, while channelUuid comes from the
         * broadcast, and the two are not checked against each other. The caller must pass the
         * broadcast's own channel. playableType is parsed from the raw response value, and
         * createdAt keeps its default.
         */
        fun from(broadcast: BroadcastsResponse.Broadcast, channel: BroadcastsResponse.Channel) = BroadcastEntry(
            uuid = broadcast.uuid,
            channelUuid = broadcast.channelUuid,
            title = broadcast.title,
            from = broadcast.from,
            to = broadcast.to,
            live = broadcast.live,
            rerun = broadcast.rerun,
            imageUrl = broadcast.imageUrl,
            channelLogoUrl = channel.channelLogoUrl,
            playableType = Broadcast.PlayableType.from(broadcast.playableType),
            legalIcons = broadcast.legalIcons,
            duration = broadcast.duration,
            synopsis = broadcast.synopsis,
            genre = broadcast.genre,
            subGenres = broadcast.subGenres,
            tip = broadcast.tip,
            rating = broadcast.rating,
        )
    }
}
