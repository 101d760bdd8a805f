/*
 * Converts ArticleDataPage to and from a JSON object with seven required keys. Reading collects
 * each key into a nullable local through a per-type adapter. Construction waits until the whole
 * object has been consumed. Writing emits all seven keys in a fixed order using the same adapters,
 * so written output can be read back by fromJson.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDataPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDataPage>() {

    /**
     * The position of each name here is the index selectName returns, so it must match the 0 to 6
     * branches in fromJson; reordering this list without reordering the branches assigns values to
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fileName",
        "articles",
        "id",
        "nr",
        "section",
        "width",
        "height"
    )

    /**
     * Shared by fileName and section; the last argument is only the property name passed to Moshi
     * for its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "fileName"
    )

    /**
     * Built from a List type parameterized with ArticleDataArticle, so Moshi decodes each element
     * with whatever adapter it resolves for that class.
     */
    private val listOfArticleDataArticleAdapter: JsonAdapter<List<ArticleDataArticle>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ArticleDataArticle::class.java
            ), emptySet(), "articles"
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java, emptySet(), "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(), "nr"
    )

    /**
     * Used for both width and height.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(
        Float::class.java, emptySet(), "width"
    )

    /**
     * Returns "GeneratedJsonAdapter(ArticleDataPage)"; the 37 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = StringBuilder(37)
        .append("GeneratedJsonAdapter(").append("ArticleDataPage").append(')').toString()

    /**
     * An explicit JSON null for any key throws at once via unexpectedNull. A repeated key
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): ArticleDataPage {
        var fileName: String? = null
        var articles: List<ArticleDataArticle>? = null
        var id: Long? = null
        var nr: Int? = null
        var section: String? = null
        var width: Float? = null
        var height: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Yields the matching index from options, or -1 for any name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    fileName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "fileName", "fileName", reader
                        )
                }
                1 -> {
                    articles = listOfArticleDataArticleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "articles", "articles", reader
                        )
                }
                2 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                }
                3 -> {
                    nr = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nr", "nr", reader
                        )
                }
                4 -> {
                    section = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "section", "section", reader
                        )
                }
                5 -> {
                    width = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "width", "width", reader
                        )
                }
                6 -> {
                    height = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "height", "height", reader
                        )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire value, including nested arrays or objects.
                    // This keeps the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        // Must run after the loop so the reader leaves this object before the result is built.
        reader.endObject()
        // Required keys are checked only here, in declaration order, so an object missing both id
        // and width reports id first.
        return ArticleDataPage(
            fileName = fileName
                ?: throw Util.missingProperty("fileName", "fileName", reader),
            articles = articles
                ?: throw Util.missingProperty("articles", "articles", reader),
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            nr = nr
                ?: throw Util.missingProperty("nr", "nr", reader),
            section = section
                ?: throw Util.missingProperty("section", "section", reader),
            width = width
                ?: throw Util.missingProperty("width", "width", reader),
            height = height
                ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; callers needing null output must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ArticleDataPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, even though fromJson accepts keys in any order.
        writer.beginObject()
        writer.name("fileName")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("articles")
        listOfArticleDataArticleAdapter.toJson(writer, value_.articles)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("nr")
        intAdapter.toJson(writer, value_.nr)
        writer.name("section")
        stringAdapter.toJson(writer, value_.section)
        writer.name("width")
        floatAdapter.toJson(writer, value_.width)
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
