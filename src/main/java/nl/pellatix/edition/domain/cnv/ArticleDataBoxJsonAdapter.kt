/*
 * Converts between a JSON object and ArticleDataBox. fromJson matches each key against a fixed
 * options table, reads its value with one shared Float adapter, and only builds the box once all
 * four values are known. toJson writes the four keys back in a fixed order.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDataBoxJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDataBox>() {
    /**
     * The indices here are 0 for x, 1 for y, 2 for width and 3 for height. These must match the
     * branches in fromJson.
     */
    @JvmField val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width", "height")
    /**
     * This single Float adapter serves all four fields; "x" is only the name passed to Moshi when
     * it was requested.
     */
    @JvmField val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "x")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ArticleDataBox").append(')') }

    override fun fromJson(reader: JsonReader): ArticleDataBox {
        reader.beginObject()
        var x: Float? = null
        var y: Float? = null
        var width: Float? = null
        var height: Float? = null
        // Keys may arrive in any order. For example, {"height":4,"x":1,"y":2,"width":3} fills
        // height first and still yields the box (1, 2, 3, 4).
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given as JSON null fails here, naming the property, instead of counting as
                // missing.
                0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
                1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
                2 -> width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                3 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is required. An object that lacks "height" is fully read and then fails
        // at this point.
        return ArticleDataBox(
                x = x ?: throw Util.missingProperty("x", "x", reader),
                y = y ?: throw Util.missingProperty("y", "y", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDataBox?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output always uses the order x, y, width, height, whatever order the input had.
        writer.name("x")
        floatAdapter.toJson(writer, value_.x)
        writer.name("y")
        floatAdapter.toJson(writer, value_.y)
        writer.name("width")
        floatAdapter.toJson(writer, value_.width)
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
