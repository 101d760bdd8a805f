/*
 * Reads and writes TextOverrideValue as a JSON object in Moshi's generated-adapter style. Each
 * field's value goes to a per-type adapter, built once from the given Moshi when the adapter is
 * created, and the three color fields share one adapter found through the JsonRgbaColor qualifier.
 * fromJson matches each key by its index in a fixed option list, skips keys it does not know, and
 * rejects an explicit null for either shadow offset. toJson names every field in one fixed order.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.pellatix.edition.domain.editionviewer.EditionFontDefinitions

internal class TextOverrideValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TextOverrideValue>() {

    /**
     * The order must match the when branches in fromJson, because selectName returns the index of
     * the matched key; for example "shadowColor" gives 7.
     */
    private val options = JsonReader.Options.of(
        "color",
        "size",
        "background",
        "fontStyle",
        "fontDefinitions",
        "letterSpacing",
        "lineHeight",
        "shadowColor",
        "shadowColorOffsetX",
        "shadowColorOffsetY",
        "shadowRadius"
    )

    // The qualifier on this field is read back by name to build the adapter.
    @field:JsonRgbaColor
    private val nullableIntAtJsonRgbaColorAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            Types.getFieldJsonQualifierAnnotations(javaClass, "nullableIntAtJsonRgbaColorAdapter"),
            "color"
        )

    /**
     * One adapter serves size, letterSpacing, lineHeight and shadowRadius, since all four are
     * nullable floats.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, kotlin.collections.emptySet(), "size")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            kotlin.collections.emptySet(), "fontStyle"
        )

    private val nullableEditionFontDefinitionsAdapter: JsonAdapter<EditionFontDefinitions?> =
        moshi.adapter(
            EditionFontDefinitions::class.java,
            kotlin.collections.emptySet(), "fontDefinitions"
        )

    /**
     * This adapter takes the primitive float type and is used only for the two offsets; fromJson
     * turns a null from it into an error.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, kotlin.collections.emptySet(), "shadowColorOffsetX")

    /**
     * The capacity of 39 fits the fixed text "GeneratedJsonAdapter(TextOverrideValue)": 21 + 17 +
     * 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TextOverrideValue").append(')')
    }

    override fun fromJson(reader: JsonReader): TextOverrideValue {
        var color: Int? = null
        var size: Float? = null
        var background: Int? = null
        var fontStyle: List<String>? = null
        var fontDefinitions: EditionFontDefinitions? = null
        var letterSpacing: Float? = null
        var lineHeight: Float? = null
        var shadowColor: Int? = null
        // The offsets start at 0f, so a key missing from the JSON gives the same zero default as
        // the data class.
        var shadowColorOffsetX: Float? = 0f
        var shadowColorOffsetY: Float? = 0f
        var shadowRadius: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra JSON fields are
                    // ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> color = nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
                1 -> size = nullableFloatAdapter.fromJson(reader)
                2 -> background = nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
                3 -> fontStyle = nullableListOfStringAdapter.fromJson(reader)
                4 -> fontDefinitions = nullableEditionFontDefinitionsAdapter.fromJson(reader)
                5 -> letterSpacing = nullableFloatAdapter.fromJson(reader)
                6 -> lineHeight = nullableFloatAdapter.fromJson(reader)
                7 -> shadowColor = nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
                // An explicit null offset throws a JsonDataException naming the field and the
                // reader's path, while an absent key keeps 0f.
                8 -> shadowColorOffsetX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shadowColorOffsetX", "shadowColorOffsetX",
                    reader
                )
                9 -> shadowColorOffsetY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shadowColorOffsetY", "shadowColorOffsetY",
                    reader
                )
                10 -> shadowRadius = nullableFloatAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Fields not present in the JSON stay null; for example {"size":12} gives size 12f, both
        // offsets 0f and every other field null.
        return TextOverrideValue(
            color = color,
            size = size,
            background = background,
            fontStyle = fontStyle,
            fontDefinitions = fontDefinitions,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
            shadowColor = shadowColor,
            shadowColorOffsetX = shadowColorOffsetX ?: 0f,
            shadowColorOffsetY = shadowColorOffsetY ?: 0f,
            shadowRadius = shadowRadius
        )
    }

    override fun toJson(writer: JsonWriter, value_: TextOverrideValue?) {
        // Null cannot be written directly; as the message says, callers wrap the adapter with
        // nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.color)
        writer.name("size")
        nullableFloatAdapter.toJson(writer, value_.size)
        writer.name("background")
        nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.background)
        writer.name("fontStyle")
        nullableListOfStringAdapter.toJson(writer, value_.fontStyle)
        writer.name("fontDefinitions")
        nullableEditionFontDefinitionsAdapter.toJson(writer, value_.fontDefinitions)
        writer.name("letterSpacing")
        nullableFloatAdapter.toJson(writer, value_.letterSpacing)
        writer.name("lineHeight")
        nullableFloatAdapter.toJson(writer, value_.lineHeight)
        writer.name("shadowColor")
        nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.shadowColor)
        writer.name("shadowColorOffsetX")
        // The offsets always have a value, so they go through the non-null float adapter.
        floatAdapter.toJson(writer, value_.shadowColorOffsetX)
        writer.name("shadowColorOffsetY")
        floatAdapter.toJson(writer, value_.shadowColorOffsetY)
        writer.name("shadowRadius")
        nullableFloatAdapter.toJson(writer, value_.shadowRadius)
        writer.endObject()
    }
}
