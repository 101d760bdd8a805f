/*
 * Room converter that stores a Broadcast.PlayableType as its stringValue and rebuilds it with
 * PlayableType.from. A null passes through unchanged in both directions.
 */
package net.pellatix.watchmen.epg.database.converter

import androidx.room.TypeConverter
import net.pellatix.watchmen.epg.entity.Broadcast

internal object PlayableTypeConverter {
    @TypeConverter
    @JvmStatic
    fun fromPlayableType(playableType: Broadcast.PlayableType?): String? = playableType?.stringValue

    @TypeConverter
    @JvmStatic
    fun fromString(string: String?): Broadcast.PlayableType? = string?.let { Broadcast.PlayableType.from(it) }
}
