/*
 * Converts SlimSource to and from a JSON object for Moshi. fromJson matches each name against
 * options, skips unknown keys and throws at once on an explicit null. After the object ends, it
 * throws on the first required property that was absent. One String adapter serves all three
 * string properties. toJson writes all four properties in a fixed order.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SlimSourceJsonAdapter(moshi: Moshi) : JsonAdapter<SlimSource>() {
    /**
     * Indexes here match the 0 to 3 branches in fromJson, so the order must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_type", "fileSize",
            "storagePath", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "_type")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "fileSize")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SlimSource").append(')')
    }

    override fun fromJson(reader: JsonReader): SlimSource {
        reader.beginObject()
        // Null means not seen yet; no property has a default, so any property still null after the
        // loop is an error.
        var _type: String? = null
        var fileSize: Double? = null
        var storagePath: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null gives an unexpected-null error, not the missing-property
                // error used below.
                0 -> _type = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("_type", "_type", reader)
                1 -> fileSize = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
                        "fileSize", reader)
                2 -> storagePath = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("storagePath", "storagePath", reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                -1 -> {
                    // Unknown keys and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so if fileSize and url are both absent, the error names
        // fileSize.
        return SlimSource(
                _type = _type ?: throw Util.missingProperty("_type", "_type", reader),
                fileSize = fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader),
                storagePath = storagePath ?: throw Util.missingProperty("storagePath",
                "storagePath", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SlimSource?) {
        // Null is rejected; wrap the adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_type")
        stringAdapter.toJson(writer, value_._type)
        writer.name("fileSize")
        doubleAdapter.toJson(writer, value_.fileSize)
        writer.name("storagePath")
        stringAdapter.toJson(writer, value_.storagePath)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
