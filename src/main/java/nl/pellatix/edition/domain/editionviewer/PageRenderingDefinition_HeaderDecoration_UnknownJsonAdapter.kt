/*
 * Reads and writes PageRenderingDefinition.HeaderDecoration.Unknown as a JSON object whose only
 * recognised key is "type". fromJson keeps the type string and discards every other key together
 * with its value. As a result, extra fields in the input are lost, and toJson writes back only
 * "type".
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PageRenderingDefinition_HeaderDecoration_UnknownJsonAdapter(moshi: Moshi) :
        JsonAdapter<PageRenderingDefinition.HeaderDecoration.Unknown>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("type")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * 70 is 21 for the prefix, plus 48 for the type name, plus 1 for ")".
     */
    override fun toString(): String =
            buildString(70) {
                append("GeneratedJsonAdapter(").append("PageRenderingDefinition.HeaderDecoration.Unknown").append(')')
            }

    override fun fromJson(reader: JsonReader): PageRenderingDefinition.HeaderDecoration.Unknown {
        reader.beginObject()
        var type: String? = null
        while (reader.hasNext()) {
            // With a single option, selectName returns 0 for "type" and -1 for any other name.
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is still unread after selectName, so skipName runs before
                    // skipValue to keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "type" key, including {}, throws missingProperty instead of producing
        // an Unknown.
        return PageRenderingDefinition.HeaderDecoration.Unknown(
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null, so nullable output requires nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PageRenderingDefinition.HeaderDecoration.Unknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
