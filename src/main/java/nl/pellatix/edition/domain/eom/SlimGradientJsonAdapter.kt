/*
 * Converts between SlimGradient values and JSON objects with the keys direction, stops and colors,
 * in both directions. fromJson matches each key through the options table to one of three delegate
 * adapters taken from the Moshi instance and collects the raw values. Only after the object ends
 * does it pass them to the SlimGradient constructor, whose init block then checks the list lengths
 * and the direction and parses the colors. toJson writes back only the three raw fields, so
 * direction, colors and stops are derived again on the next read.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SlimGradientJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SlimGradient>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns in fromJson,
     * so reordering them means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "direction",
        "stops",
        "colors"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "directionString")
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(), "stopsList")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "stringColors")

    override fun toString(): String = "GeneratedJsonAdapter(SlimGradient)"

    override fun fromJson(reader: JsonReader): SlimGradient {
        var directionString: String? = null
        var stopsList: List<Float>? = null
        var stringColors: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three keys fails here at once instead of
                // being treated as an absent key.
                0 -> directionString = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("directionString", "direction", reader)
                1 -> stopsList = listOfFloatAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("stopsList", "stops", reader)
                2 -> stringColors = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("stringColors", "colors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty. When all three are present, the
        // constructor's own checks can still throw IllegalStateException from here, for example
        // for stops and colors lists of different lengths or an unknown direction.
        return SlimGradient(
            directionString = directionString ?: throw Util.missingProperty("directionString",
                "direction", reader),
            stopsList = stopsList ?: throw Util.missingProperty("stopsList", "stops", reader),
            stringColors = stringColors ?: throw Util.missingProperty("stringColors", "colors",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SlimGradient?) {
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
