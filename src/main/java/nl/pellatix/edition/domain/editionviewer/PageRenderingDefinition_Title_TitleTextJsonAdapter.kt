/*
 * Converts a TitleText, made of a string text, a colour int and a visibility flag, to and from a
 * JSON object. fromJson reads the three fields in any order, skipping unknown names, and requires
 * all of them, so no defaults apply; toJson writes them back in the order text, color, visible.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.pellatix.edition.domain.ArgbColor
import nl.pellatix.edition.domain.editionviewer.PageRenderingDefinition.Title.TitleText

class PageRenderingDefinition_Title_TitleTextJsonAdapter(moshi: Moshi) : JsonAdapter<TitleText>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("text", "color", "visible")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * The ArgbColor annotation on this field is fetched by field name and passed as the qualifier,
     * so the colour goes through whatever adapter is registered for that qualified int.
     */
    @field:ArgbColor
    @JvmField
    val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, Types.getFieldJsonQualifierAnnotations(PageRenderingDefinition_Title_TitleTextJsonAdapter::class.java, "intAtArgbColorAdapter"), "color")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "visible")

    /**
     * The 61-character capacity is the 21-character prefix, the 39-character class label and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("PageRenderingDefinition.Title.TitleText").append(')')
    }

    override fun fromJson(reader: JsonReader): TitleText {
        var text: String? = null
        var color: Int? = null
        var visible: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null throws instead of
                // counting as absent.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> color = intAtArgbColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                        reader)
                2 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible", "visible",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in parameter order, so when several are absent the error
        // names text before color before visible.
        return TitleText(text = text ?: throw Util.missingProperty("text", "text", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader),
                visible = visible ?: throw Util.missingProperty("visible", "visible", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TitleText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("color")
        intAtArgbColorAdapter.toJson(writer, value_.color)
        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)
        writer.endObject()
    }
}
