/*
 * Converts Rating to and from a JSON object with the keys provider, providerImageUrl and value.
 * The field adapters come from the Moshi passed in and are fetched once at construction. fromJson
 * keeps partial values in nullable locals and builds the Rating only after the whole object is
 * read.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Rating>() {
    /**
     * These are the indices that selectName returns, so the branches 0, 1 and 2 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider",
            "providerImageUrl", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "provider")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "providerImageUrl")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "value")

    /**
     * A required key set to JSON null throws as soon as it is read. A required key that is absent
     * throws only after endObject.
     */
    override fun fromJson(reader: JsonReader): Rating {
        reader.beginObject()
        var provider: String? = null
        var providerImageUrl: String? = null
        var value: Float? = null
        // A repeated key overwrites the earlier value, so {"value":1,"value":2} yields 2.
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
                // An absent key and an explicit null both leave providerImageUrl null.
                1 -> providerImageUrl = nullableStringAdapter.fromJson(reader)
                2 -> {
                    value = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("value_", "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Rating(
                provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
                providerImageUrl = providerImageUrl,
                value = value ?: throw Util.missingProperty("value_", "value", reader)
        )
    }

    /**
     * All three names are written every time, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value: Rating?) {
        if(value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("providerImageUrl")
        nullableStringAdapter.toJson(writer, value.providerImageUrl)
        writer.name("value")
        floatAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length: 21 for the prefix, 6 for Rating and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Rating").append(')')
    }
}
