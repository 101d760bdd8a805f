/*
 * Moshi adapter that reads JSON strings into android Uri and writes them back with toString,
 * passing JSON null through both ways.
 */
package nl.pellatix.edition.domain

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * A Uri as its string form.
 */
class UriAdapter : JsonAdapter<Uri>() {

    override fun fromJson(reader: JsonReader): Uri? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else Uri.parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: Uri?) {
        if (value == null) writer.nullValue() else writer.value(value.toString())
    }
}
