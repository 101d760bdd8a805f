/*
 * Converts EditionGradient to and from a JSON object with the keys direction, stops and colors,
 * using adapters obtained once from the Moshi instance when the adapter is built. fromJson
 * collects the three values in any key order into nullable locals and skips unknown keys. It then
 * calls the constructor, so the gradient's length and direction checks also run during parsing.
 * toJson writes the three keys in a fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EditionGradientJsonAdapter(moshi: Moshi) : JsonAdapter<EditionGradient>() {
    /**
     * The position of each name here is the value selectName returns in fromJson, so any
     * reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("direction", "stops", "colors")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "directionString")
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
        emptySet(), "stopsList")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "stringColors")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EditionGradient").append(')')
    }

    override fun fromJson(reader: JsonReader): EditionGradient {
        reader.beginObject()
        var directionString: String? = null
        var stopsList: List<Float>? = null
        var stringColors: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws at once instead of counting as
                // absent.
                0 -> directionString = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("directionString", "direction", reader)
                1 -> stopsList = listOfFloatAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("stopsList", "stops", reader)
                2 -> stringColors = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("stringColors", "colors", reader)
                -1 -> {
                    // Unknown keys yield -1; skipping both the name and the value keeps the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws missingProperty here; a repeated key keeps its last
        // value.
        return EditionGradient(
            directionString = directionString ?:
                throw Util.missingProperty("directionString", "direction", reader),
            stopsList = stopsList ?:
                throw Util.missingProperty("stopsList", "stops", reader),
            stringColors = stringColors ?:
                throw Util.missingProperty("stringColors", "colors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EditionGradient?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("direction")
        stringAdapter.toJson(writer, value_.directionString)
        writer.name("stops")
        listOfFloatAdapter.toJson(writer, value_.stopsList)
        writer.name("colors")
        listOfStringAdapter.toJson(writer, value_.stringColors)
        writer.endObject()
    }
}
