/*
 * Reads and writes the Unknown title effect as a JSON object holding one string field, "type".
 * fromJson walks the object's names through the options table, keeps the last "type" value it sees
 * and skips every other name, then builds Unknown from it; toJson writes that single field back.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.edition.domain.editionviewer.PageRenderingDefinition.TitleEffect.Unknown

class PageRenderingDefinition_TitleEffect_UnknownJsonAdapter(moshi: Moshi) : JsonAdapter<Unknown>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("type")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("PageRenderingDefinition.TitleEffect.Unknown").append(')')
    }

    override fun fromJson(reader: JsonReader): Unknown {
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws rather than leaving type unset, so a null value and an
                // absent key raise different errors.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "type" key, including an empty {}, fails here only after the whole
        // object has been consumed.
        return Unknown(type ?: throw Util.missingProperty("type", "type", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Unknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
