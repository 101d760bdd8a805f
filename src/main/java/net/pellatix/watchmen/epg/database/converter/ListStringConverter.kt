/*
 * Room converter that stores a list of strings as one text column, joined by a separator.
 */
package net.pellatix.watchmen.epg.database.converter

import androidx.annotation.Keep
import androidx.room.TypeConverter

@Keep
internal object ListStringConverter {
    const val SEPARATOR = "%-%~%-%"

    @TypeConverter
    @JvmStatic
    fun restoreList(listOfString: String): List<String> {
        // Splitting an empty string yields one empty element, so this returns an empty list
        // instead.
        if (listOfString.isEmpty()) return emptyList()
        return listOfString.split(SEPARATOR)
    }

    @TypeConverter
    @JvmStatic
    fun saveList(listOfString: List<String>) = listOfString.joinToString(SEPARATOR)
}
