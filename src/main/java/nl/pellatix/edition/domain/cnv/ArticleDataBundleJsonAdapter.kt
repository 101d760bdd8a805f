/*
 * Converts JSON objects with the keys id, pubName, pubDate and pages to and from
 * ArticleDataBundle, passing each value to a Moshi adapter obtained once in the constructor.
 * Reading stores each known key in a nullable local, skips unknown keys, and builds the bundle
 * only after the whole object has been read, so keys may come in any order. Writing emits the four
 * keys in a fixed order, and the Kotlin property publicationDate uses the JSON name pubDate in
 * both directions.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDataBundleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDataBundle>() {

    /**
     * The position of each key here is the index that selectName returns in fromJson, so
     * reordering this list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "pubName",
        "pubDate",
        "pages"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "pubName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "publicationDate")

    private val listOfArticleDataPageAdapter: JsonAdapter<List<ArticleDataPage>> =
            moshi.adapter<List<ArticleDataPage>>(Types.newParameterizedType(List::class.java,
            ArticleDataPage::class.java), emptySet(), "pages")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ArticleDataBundle").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleDataBundle {
        var id: Int? = null
        var pubName: String? = null
        var publicationDate: Long? = null
        var pages: List<ArticleDataPage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key such as pubDate yields 2 and is read as a Long, while a key not listed in
            // options yields -1 and both its name and its value are skipped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull, whereas an absent key
                // is only detected after the loop, by missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> pubName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pubName",
                        "pubName", reader)
                2 -> publicationDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publicationDate", "pubDate", reader)
                3 -> pages = listOfArticleDataPageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pages", "pages", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleDataBundle(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                pubName = pubName ?: throw Util.missingProperty("pubName", "pubName", reader),
                publicationDate = publicationDate ?: throw Util.missingProperty("publicationDate",
                "pubDate", reader),
                pages = pages ?: throw Util.missingProperty("pages", "pages", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, and callers that need null output
     * go through nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleDataBundle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("pubName")
        stringAdapter.toJson(writer, value_.pubName)
        writer.name("pubDate")
        longAdapter.toJson(writer, value_.publicationDate)
        writer.name("pages")
        listOfArticleDataPageAdapter.toJson(writer, value_.pages)
        writer.endObject()
    }
}
