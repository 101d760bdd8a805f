/*
 * Reads one JSON string as a list of trimmed comma-separated parts, so "Serif, Bold" becomes
 * ["Serif", "Bold"]. Writes the list back joined by commas.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class FontReferenceAdapter : JsonAdapter<List<String>>() {
    override fun fromJson(reader: JsonReader): List<String> =
        reader.nextString().split(",").map { it.trim() }

    override fun toJson(writer: JsonWriter, value: List<String>?) {
        // A null list is written as an empty string.
        writer.value(value?.joinToString(",") ?: "")
    }
}
