/*
 * Room access to the guide's channels, their live-stream links, their broadcasts and one
 * synchronization record per day. insertEPG is the write path: in one transaction it upserts the
 * channels, then for each channel swaps its links and the broadcasts that start inside the fetched
 * window. The delete-outside queries trim stored data to a kept range. The LiveData queries are
 * the read path, and they emit again whenever their tables change.
 */
package net.pellatix.watchmen.epg.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import java.util.Calendar
import net.pellatix.watchmen.epg.api.response.BroadcastsResponse
import net.pellatix.watchmen.epg.database.entity.BroadcastEntry
import net.pellatix.watchmen.epg.database.entity.ChannelEntry
import net.pellatix.watchmen.epg.database.entity.LinkEntry
import net.pellatix.watchmen.epg.database.entity.SynchronizationEntry

@Dao
internal abstract class EPGDao {

    /**
     * A channel row together with every link row whose channelUuid equals its uuid, loaded by Room
     * as a relation.
     */
    internal data class ChannelWithLinks(
        @Embedded val channel: ChannelEntry,
        @Relation(parentColumn = "uuid", entityColumn = "channelUuid")
        val links: List<LinkEntry>
    )

    /**
     * Stores the channels of a BFF answer; their broadcasts from [from] until [to] replace the
     * stored ones.
     */
    @Transaction
    open suspend fun insertEPG(channels: List<BroadcastsResponse.Channel>, from: Calendar, to: Calendar) {
        /**
         * Nothing here deletes channels, so a channel that is missing from the answer keeps its
         * stored row and its old data.
         */
        insertChannels(channels.map { ChannelEntry.from(it) })
        channels.forEach { channel ->
            deleteLinks(channel.uuid)
            // The links were just deleted, so the stored links are exactly the ones in this
            // answer, and a link the BFF dropped disappears.
            insertLinks(channel.liveStreamLinks.map { LinkEntry.from(it, channel) })
            // Delete-then-insert removes broadcasts the BFF no longer lists for the window, while
            // a broadcast that started before from stays untouched.
            deleteBroadcasts(channel.uuid, from.timeInMillis, to.timeInMillis)
            insertBroadcasts(channel.broadcasts.map { BroadcastEntry.from(it, channel) })
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertChannels(channels: List<ChannelEntry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLinks(links: List<LinkEntry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBroadcasts(broadcasts: List<BroadcastEntry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSynchronization(entry: SynchronizationEntry)

    @Query("SELECT * FROM synchronization WHERE date = :date")
    abstract suspend fun getSynchronization(date: Long): SynchronizationEntry?

    @Query("DELETE FROM link WHERE channelUuid = :channelUuid")
    abstract suspend fun deleteLinks(channelUuid: String)

    /**
     * The window is half-open: for a day from 00:00 to the next 00:00, a broadcast starting at
     * 00:00 is deleted but one starting at the next midnight is not.
     */
    @Query("DELETE FROM broadcast WHERE channelUuid = :channelUuid AND `from` >= :from AND `from` < :to")
    abstract suspend fun deleteBroadcasts(channelUuid: String, from: Long, to: Long)

    /**
     * Keeps only broadcasts that overlap the range; one ending exactly at from or starting exactly
     * at to is removed.
     */
    @Query("DELETE FROM broadcast WHERE `to` <= :from OR `from` >= :to")
    abstract suspend fun deleteBroadcastsOutside(from: Long, to: Long)

    @Query("DELETE FROM synchronization WHERE date < :from OR date >= :to")
    abstract suspend fun deleteSynchronizationsOutside(from: Long, to: Long)

    @Transaction
    @Query("SELECT * FROM channel ORDER BY `order`")
    abstract fun getChannels(): LiveData<List<ChannelWithLinks>>

    /**
     * This is an overlap test, so a broadcast running from 23:30 to 00:30 is returned for both
     * days.
     */
    @Query("SELECT * FROM broadcast WHERE channelUuid = :channelUuid AND `to` > :from AND `from` < :to ORDER BY `from`")
    abstract fun getBroadcasts(channelUuid: String, from: Long, to: Long): LiveData<List<BroadcastEntry>>

    @Query("SELECT * FROM broadcast WHERE `to` > :from AND `from` < :to ORDER BY `from`")
    abstract fun getBroadcasts(from: Long, to: Long): LiveData<List<BroadcastEntry>>
}
