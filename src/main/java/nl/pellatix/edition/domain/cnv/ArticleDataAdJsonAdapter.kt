/*
 * Converts ArticleDataAd to and from JSON with Moshi's streaming reader and writer. fromJson reads
 * keys in any order into nullable locals, then builds the object once the closing brace is
 * consumed. toJson writes all four fields in a fixed order. The value adapters come from the Moshi
 * instance given at construction and are reused on every call.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDataAdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDataAd>() {
    /**
     * selectName returns 0 to 3 in this order, and the when branches in fromJson depend on it.
     */
    val options: JsonReader.Options = JsonReader.Options.of("fileName", "id", "width", "height")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "fileName")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * This one adapter serves both width and height.
     */
    val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "width")

    override fun toString(): String {
        return StringBuilder(35)
                .append("GeneratedJsonAdapter(").append("ArticleDataAd").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): ArticleDataAd {
        var fileName: String? = null
        var id: Int? = null
        var width: Float? = null
        var height: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileName = nullableStringAdapter.fromJson(reader)
                // A JSON null for id, width or height throws at once, while fileName accepts null
                // or absence; a repeated key overwrites its earlier value, so the last one wins.
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                        reader)
                3 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key such as "extra": {"a": 1} is skipped whole, nested content
                    // included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key absent from the object throws missingProperty only here, after the whole
        // object has been read.
        return ArticleDataAd(
                fileName = fileName,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDataAd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("width")
        floatAdapter.toJson(writer, value_.width)
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
