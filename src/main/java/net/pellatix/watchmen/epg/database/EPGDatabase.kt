/*
 * Room database with four tables (broadcasts, channels, links and synchronization records). The
 * converters turn list and playable-type columns into text. All queries go through the single
 * epgDao. The schema stays at version 1 and is not exported.
 */
package net.pellatix.watchmen.epg.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import net.pellatix.watchmen.epg.database.converter.ListStringConverter
import net.pellatix.watchmen.epg.database.converter.PlayableTypeConverter
import net.pellatix.watchmen.epg.database.entity.BroadcastEntry
import net.pellatix.watchmen.epg.database.entity.ChannelEntry
import net.pellatix.watchmen.epg.database.entity.LinkEntry
import net.pellatix.watchmen.epg.database.entity.SynchronizationEntry

@Database(
    entities = [
        BroadcastEntry::class,
        ChannelEntry::class,
        LinkEntry::class,
        SynchronizationEntry::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * These converters let Room store List<String> and PlayableType fields, which it cannot map to
 * columns itself.
 */
@TypeConverters(ListStringConverter::class, PlayableTypeConverter::class)
internal abstract class EPGDatabase : RoomDatabase() {

    abstract val epgDao: EPGDao
}
