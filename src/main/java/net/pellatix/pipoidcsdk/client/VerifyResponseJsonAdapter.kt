/*
 * Converts VerifyResponse to and from JSON. Unlike the request adapter, reading never fails over
 * the token, because pipLoginToken is optional and may come back null.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes VerifyResponse: {"pipLoginToken": ...}, which may be null or absent.
 */
internal class VerifyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pipLoginToken")
    /**
     * Typed String? so that a null value is returned instead of rejected; that null passes
     * straight into the constructor.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pipLoginToken")

    override fun toString(): String = "GeneratedJsonAdapter(VerifyResponse)"

    override fun fromJson(reader: JsonReader): VerifyResponse {
        var pipLoginToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key overwrites an earlier one, even with null.
                0 -> pipLoginToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both {} and {"pipLoginToken":null} give a response whose token is null.
        return VerifyResponse(pipLoginToken)
    }

    override fun toJson(writer: JsonWriter, value: VerifyResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pipLoginToken")
        nullableStringAdapter.toJson(writer, value.pipLoginToken)
        writer.endObject()
    }
}
