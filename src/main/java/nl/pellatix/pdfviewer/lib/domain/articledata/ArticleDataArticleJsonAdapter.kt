/*
 * Converts between a JSON object and an ArticleDataArticle, in both directions. The constructor
 * asks Moshi for one adapter per value type, and every nested value is read and written through
 * these adapters. fromJson scans the keys in any order and matches each one against the options
 * table. It keeps each value in a nullable local and builds the article only after the object
 * closes, so all nine fields must be present and non-null. toJson writes all nine fields in one
 * fixed order, and it rejects a null article.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDataArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleDataArticle>() {
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ArticleDataArticle").append(')')
    }

    /**
     * The position of each name here is the index that selectName returns, from 0 for "title" to 8
     * for "ads". Reordering this list means renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "topTitle", "location",
        "author", "intro", "assets", "body", "boxes", "ads")

    /**
     * This single String adapter serves all five text fields, not only title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Types.newParameterizedType builds the List<ArticleDataAsset> type, so Moshi supplies a list
     * adapter that decodes each item as an ArticleDataAsset; boxes and ads below work the same
     * way.
     */
    private val listOfArticleDataAssetAdapter: JsonAdapter<List<ArticleDataAsset>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDataAsset::class.java),
            emptySet(), "assets")

    private val articleDataBodyWrapperAdapter: JsonAdapter<ArticleDataBodyWrapper> =
        moshi.adapter(ArticleDataBodyWrapper::class.java, emptySet(), "body")

    private val listOfArticleDataBoxAdapter: JsonAdapter<List<ArticleDataBox>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDataBox::class.java),
            emptySet(), "boxes")

    private val listOfArticleDataAdAdapter: JsonAdapter<List<ArticleDataAd>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDataAd::class.java),
            emptySet(), "ads")

    /**
     * A key given an explicit JSON null fails at once with unexpectedNull, while a key that never
     * appears fails with missingProperty only after the whole object has been read. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): ArticleDataArticle {
        var title: String? = null
        var topTitle: String? = null
        var location: String? = null
        var author: String? = null
        var intro: String? = null
        var assets: List<ArticleDataAsset>? = null
        var body: ArticleDataBodyWrapper? = null
        var boxes: List<ArticleDataBox>? = null
        var ads: List<ArticleDataAd>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                1 -> topTitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topTitle",
                    "topTitle", reader)
                2 -> location = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
                    "location", reader)
                3 -> author = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                    "author", reader)
                4 -> intro = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro",
                    "intro", reader)
                5 -> assets = this.listOfArticleDataAssetAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("assets", "assets", reader)
                6 -> body = this.articleDataBodyWrapperAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("body", "body", reader)
                7 -> boxes = this.listOfArticleDataBoxAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("boxes", "boxes", reader)
                8 -> ads = this.listOfArticleDataAdAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("ads", "ads", reader)
                -1 -> {
                    // Keys that are not in options give -1, and both the name and its value are
                    // consumed so that extra keys do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the checks below, so the reader is positioned past the
        // object even when a field turns out to be missing.
        reader.endObject()
        // The fields are checked in declaration order. For example, JSON lacking both "body" and
        // "ads" throws missingProperty for "body", the first one missing.
        return ArticleDataArticle(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            topTitle = topTitle ?: throw Util.missingProperty("topTitle", "topTitle", reader),
            location = location ?: throw Util.missingProperty("location", "location", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            intro = intro ?: throw Util.missingProperty("intro", "intro", reader),
            assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            boxes = boxes ?: throw Util.missingProperty("boxes", "boxes", reader),
            ads = ads ?: throw Util.missingProperty("ads", "ads", reader)
        )
    }

    /**
     * Writing null is refused here, and nullable values have to go through a nullSafe() wrapper.
     */
    public override fun toJson(writer: JsonWriter, value_: ArticleDataArticle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names are written in the same order as options, and each value is handed to the
        // adapter for its type.
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("topTitle")
        this.stringAdapter.toJson(writer, value_.topTitle)
        writer.name("location")
        this.stringAdapter.toJson(writer, value_.location)
        writer.name("author")
        this.stringAdapter.toJson(writer, value_.author)
        writer.name("intro")
        this.stringAdapter.toJson(writer, value_.intro)
        writer.name("assets")
        this.listOfArticleDataAssetAdapter.toJson(writer, value_.assets)
        writer.name("body")
        this.articleDataBodyWrapperAdapter.toJson(writer, value_.body)
        writer.name("boxes")
        this.listOfArticleDataBoxAdapter.toJson(writer, value_.boxes)
        writer.name("ads")
        this.listOfArticleDataAdAdapter.toJson(writer, value_.ads)
        writer.endObject()
    }
}
