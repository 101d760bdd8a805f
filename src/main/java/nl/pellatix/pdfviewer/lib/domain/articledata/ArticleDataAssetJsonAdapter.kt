/*
 * Reads a JSON object into an ArticleDataAsset and writes one back out. The caption, credit and
 * fileName keys may come in any order, and each must be present as a non-null string. A single
 * Moshi String adapter handles all three values.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDataAssetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleDataAsset>() {
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ArticleDataAsset").append(')')
    }

    /**
     * selectName returns 0 for caption, 1 for credit and 2 for fileName, which is what the when
     * branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caption", "credit", "fileName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "caption")

    /**
     * For example, {"caption":"a","extra":1,"credit":"b","fileName":"c"} parses: extra is skipped
     * and the three strings are assigned. {"caption":"a","credit":null} instead fails at credit
     * with unexpectedNull, before the missing fileName is ever reported.
     */
    public override fun fromJson(reader: JsonReader): ArticleDataAsset {
        var caption: String? = null
        var credit: String? = null
        var fileName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> caption = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caption",
                    "caption", reader)
                1 -> credit = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit",
                    "credit", reader)
                2 -> fileName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
                    "fileName", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleDataAsset(
            caption = caption ?: throw Util.missingProperty("caption", "caption", reader),
            credit = credit ?: throw Util.missingProperty("credit", "credit", reader),
            fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader)
        )
    }

    /**
     * A null asset throws, and the three fields are always written in the order caption, credit,
     * fileName.
     */
    public override fun toJson(writer: JsonWriter, value_: ArticleDataAsset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        this.stringAdapter.toJson(writer, value_.caption)
        writer.name("credit")
        this.stringAdapter.toJson(writer, value_.credit)
        writer.name("fileName")
        this.stringAdapter.toJson(writer, value_.fileName)
        writer.endObject()
    }
}
