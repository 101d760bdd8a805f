/*
 * Converts a PageRenderingDefinition.Divider to and from a JSON object with the keys "visible" and
 * "color". fromJson reads the object once, sends each key through the shared options table to a
 * per-type adapter, and builds the Divider only after every key has been read. toJson writes both
 * keys back in a fixed order. The JSON key "color" fills the property backgroundColor, so renaming
 * either side means changing the options table, both error calls and the writer.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.pellatix.edition.domain.ArgbColor

@Suppress("unused")
class PageRenderingDefinition_DividerJsonAdapter(moshi: Moshi) :
        JsonAdapter<PageRenderingDefinition.Divider>() {

    /**
     * Positions in this list are the indices selectName returns: 0 for "visible" and 1 for
     * "color". Reordering the list means reordering the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("visible", "color")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "visible")

    // The qualifier on this field is looked up by name to build the colour adapter.
    @JvmField
    @field:ArgbColor
    val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtArgbColorAdapter"), "backgroundColor")

    /**
     * The capacity 53 is the exact length of the result: 21 characters of prefix, 31 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
            buildString(53) {
                append("GeneratedJsonAdapter(").append("PageRenderingDefinition.Divider").append(')')
            }

    override fun fromJson(reader: JsonReader): PageRenderingDefinition.Divider {
        reader.beginObject()
        var visible: Boolean? = null
        var backgroundColor: Int? = null
        // Keys may come in any order, and a key seen twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visible", "visible", reader)
                1 -> backgroundColor = intAtArgbColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "backgroundColor", "color", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it before
                    // skipValue drops its value, which keeps the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty then throws instead
        // of building a half-filled Divider. An explicit JSON null was already rejected inside the
        // loop.
        return PageRenderingDefinition.Divider(
                visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
                backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                        "color", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PageRenderingDefinition.Divider?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)
        writer.name("color")
        intAtArgbColorAdapter.toJson(writer, value_.backgroundColor)
        writer.endObject()
    }
}
