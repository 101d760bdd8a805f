/*
 * Reads and writes a PageRenderingDefinition.EditionDate as a JSON object with "color", "text" and
 * "visible". The constructor creates three per-type adapters once, and both directions share them.
 * fromJson collects values into nullable locals, chosen by the index selectName finds in options,
 * and checks for absent keys only after the object is closed. toJson emits the same three keys in
 * the order color, text, visible. The JSON key "color" maps to the property textColor.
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
class PageRenderingDefinition_EditionDateJsonAdapter(moshi: Moshi) :
        JsonAdapter<PageRenderingDefinition.EditionDate>() {

    /**
     * Index 0 is "color", 1 is "text" and 2 is "visible", and these must line up with the branches
     * in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("color", "text", "visible")

    // The qualifier on this field is looked up by name to build the colour adapter.
    @JvmField
    @field:ArgbColor
    val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtArgbColorAdapter"),
            "textColor")

    /**
     * It is built with no qualifiers, so moshi supplies its plain String adapter.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "visible")

    /**
     * 57 is 21 for the prefix, plus 35 for "PageRenderingDefinition.EditionDate", plus 1 for ")".
     */
    override fun toString(): String =
            buildString(57) {
                append("GeneratedJsonAdapter(").append("PageRenderingDefinition.EditionDate").append(')')
            }

    override fun fromJson(reader: JsonReader): PageRenderingDefinition.EditionDate {
        reader.beginObject()
        var textColor: Int? = null
        var text: String? = null
        var visible: Boolean? = null
        // If the same key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null for any known key throws at once, naming both the property and
                // the JSON key, rather than being reported as missing later.
                0 -> textColor = intAtArgbColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textColor", "color", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text", "text", reader)
                2 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visible", "visible", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must run before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws missingProperty. The checks run in argument order, so when all
        // keys are absent the error names textColor.
        return PageRenderingDefinition.EditionDate(
                textColor = textColor ?: throw Util.missingProperty("textColor", "color", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                visible = visible ?: throw Util.missingProperty("visible", "visible", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null, and callers that need null output
     * go through nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: PageRenderingDefinition.EditionDate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        intAtArgbColorAdapter.toJson(writer, value_.textColor)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)
        writer.endObject()
    }
}
