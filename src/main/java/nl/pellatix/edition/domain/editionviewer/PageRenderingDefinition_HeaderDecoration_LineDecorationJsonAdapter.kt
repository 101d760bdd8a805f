/*
 * Maps PageRenderingDefinition.HeaderDecoration.LineDecoration to and from a JSON object with a
 * string "type" and an integer "color" read through the ArgbColor-qualified adapter. fromJson
 * stores each recognised value in a nullable local, skips unrecognised keys, and constructs the
 * object only when both values are present. toJson writes type, then color. Here the JSON names
 * match the property names.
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
class PageRenderingDefinition_HeaderDecoration_LineDecorationJsonAdapter(moshi: Moshi) :
        JsonAdapter<PageRenderingDefinition.HeaderDecoration.LineDecoration>() {

    /**
     * 0 selects "type" and 1 selects "color", and the when in fromJson depends on this order.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("type", "color")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    // The qualifier on this field is looked up by name to build the colour adapter.
    @JvmField
    @field:ArgbColor
    val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtArgbColorAdapter"),
            "color")

    /**
     * 77 is the exact length: 21 for the prefix, 55 for the nested type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
            buildString(77) {
                append("GeneratedJsonAdapter(").append("PageRenderingDefinition.HeaderDecoration.LineDecoration").append(')')
            }

    override fun fromJson(reader: JsonReader): PageRenderingDefinition.HeaderDecoration.LineDecoration {
        reader.beginObject()
        var type: String? = null
        var color: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any string is accepted for type, and only null is rejected here.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader)
                1 -> color = intAtArgbColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "color", "color", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves the unmatched name in place, so it is skipped first and
                    // its value second.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required, so a missing "type" or "color" throws missingProperty,
        // with type checked first.
        return PageRenderingDefinition.HeaderDecoration.LineDecoration(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PageRenderingDefinition.HeaderDecoration.LineDecoration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("color")
        intAtArgbColorAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
