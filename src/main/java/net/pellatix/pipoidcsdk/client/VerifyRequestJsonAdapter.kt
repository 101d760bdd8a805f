/*
 * Converts VerifyRequest, whose only field is a required token, to and from JSON. Reading scans
 * the object once and fails if the token is null or never appears.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes VerifyRequest: {"token": ...}, token required.
 */
internal class VerifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = "GeneratedJsonAdapter(VerifyRequest)"

    override fun fromJson(reader: JsonReader): VerifyRequest {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is token; unknown names give -1 and are skipped along with their value. With
            // a single option, no other index can come back.
            when (reader.selectName(options)) {
                // A JSON null token throws here. This is distinct from a missing token, which
                // throws only after the object closes.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so {"x":1} fails as a missing token, while {"token":null} has
        // already failed above.
        return VerifyRequest(token ?: throw Util.missingProperty("token", "token", reader))
    }

    override fun toJson(writer: JsonWriter, value: VerifyRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
