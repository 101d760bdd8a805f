/*
 * Converts JSON objects with the keys text and type to and from ArticleDataElement. fromJson
 * stores each key in a nullable local, skips unknown names, and builds the element once the object
 * has ended, while toJson writes text and then type.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDataElementJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ArticleDataElement>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "text",
            "type"
    )

    /**
     * A single String adapter is shared by both text and type, for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "text")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ArticleDataElement").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleDataElement {
        var text: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for text and 1 for type, following the order in options, and
            // any other name gives -1.
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was present with a JSON null has already failed inside the loop, so here only
        // keys that never appeared raise missingProperty; for example, an object containing only
        // text fails on type.
        return ArticleDataElement(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDataElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
