/*
 * Reads and writes ReportProblemData as a JSON object with Moshi. fromJson matches each key
 * against options by index and reads its value with a String adapter, building the object only
 * after endObject. toJson writes all four keys in a fixed order.
 */
package nl.pellatix.edition.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportProblemDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportProblemData>() {
    /**
     * The key order here fixes the indexes 0 to 3 that fromJson switches on.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name", "email", "description",
            "deviceInfo")

    /**
     * Used only for name, so a JSON null there yields null instead of an error.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
            "name")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "email")

    /**
     * The capacity of 39 is the exact length: 21 characters for the prefix, 17 for the class name
     * and 1 for the bracket.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ReportProblemData").append(')') }

    override fun fromJson(reader: JsonReader): ReportProblemData {
        var name: String? = null
        var email: String? = null
        var description: String? = null
        var deviceInfo: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                // An explicit null throws here, while a key that never appears is caught after the
                // loop by missingProperty.
                1 -> email = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("email", "email", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("description", "description", reader)
                3 -> deviceInfo = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are dropped rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReportProblemData(
                name = name,
                email = email ?: throw Util.missingProperty("email", "email", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo",
                        "deviceInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportProblemData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // The name key is always written, and a null name is passed to the nullable adapter.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("deviceInfo")
        stringAdapter.toJson(writer, value_.deviceInfo)
        writer.endObject()
    }
}
