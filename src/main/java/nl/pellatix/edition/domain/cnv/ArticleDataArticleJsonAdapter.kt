/*
 * Converts an ArticleDataArticle to and from a JSON object with nine fixed keys, handing each
 * value to a child adapter that Moshi supplies at construction. fromJson matches each key to a
 * slot index through options and stores its value in a nullable local. It skips unknown keys and
 * builds the article only after the whole object is consumed, so an absent key or a JSON null both
 * make the read fail. toJson writes all nine keys in the same order that options lists them.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ArticleDataArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleDataArticle>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson rely on
   * it, so "title" maps to 0 and "ads" to 8; reordering these names without reordering the
   * branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "topTitle",
      "location",
      "author",
      "intro",
      "assets",
      "body",
      "boxes",
      "ads")

  /**
   * One String adapter serves all five text fields: title, topTitle, location, author and intro.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The parameterized List type lets Moshi build an adapter that reads each array element as an
   * ArticleDataAsset; boxes and ads below follow the same pattern.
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

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArticleDataArticle").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleDataArticle {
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
      // A key not in options yields -1. For example, "intro" yields 4.
      when (reader.selectName(options)) {
        // A key present with a JSON null throws at once instead of leaving the local null. If a
        // key appears twice, the later value overwrites the earlier one.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> topTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topTitle",
            "topTitle", reader)
        2 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        3 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
            reader)
        4 -> intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro",
            reader)
        5 -> assets = listOfArticleDataAssetAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("assets", "assets", reader)
        6 -> body = articleDataBodyWrapperAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
            "body", reader)
        7 -> boxes = listOfArticleDataBoxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxes",
            "boxes", reader)
        8 -> ads = listOfArticleDataAdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads",
            "ads", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with its name, or the next selectName would read the
          // stray value as a key.
          reader.skipValue()
        }
      }
    }
    // The whole object is consumed before any missing-key check, so a missing key is reported only
    // at the end of the object.
    reader.endObject()
    // A local that is still null here means its key never appeared. An object with every key
    // except "ads" therefore throws a missingProperty error.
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

  override fun toJson(writer: JsonWriter, value_: ArticleDataArticle?) {
    // A null article is rejected here, so callers must wrap this adapter with nullSafe to write
    // nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the order of options, and every field is always emitted because none of
    // them can be null.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("topTitle")
    stringAdapter.toJson(writer, value_.topTitle)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("intro")
    stringAdapter.toJson(writer, value_.intro)
    writer.name("assets")
    listOfArticleDataAssetAdapter.toJson(writer, value_.assets)
    writer.name("body")
    articleDataBodyWrapperAdapter.toJson(writer, value_.body)
    writer.name("boxes")
    listOfArticleDataBoxAdapter.toJson(writer, value_.boxes)
    writer.name("ads")
    listOfArticleDataAdAdapter.toJson(writer, value_.ads)
    writer.endObject()
  }
}
