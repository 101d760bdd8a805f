/*
 * Reads and writes ArticleDataBundle as a JSON object with keys id, pubName, pubDate and pages,
 * where pubDate maps to the publicationDate property. fromJson scans keys in any order, ignores
 * unknown ones and demands all four after the object closes. Pages are decoded by the adapter
 * Moshi supplies for List<ArticleDataPage>, which in turn handles each page. toJson writes the
 * same four keys in a fixed order.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(names = ["DEPRECATION"])
public class ArticleDataBundleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleDataBundle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pubName", "pubDate",
      "pages")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pubName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "publicationDate")

  private val listOfArticleDataPageAdapter: JsonAdapter<List<ArticleDataPage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDataPage::class.java),
      emptySet(), "pages")

  /**
   * Capacity 39 equals 21 prefix characters, 17 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ArticleDataBundle").append(')')
  }

  public override fun fromJson(reader: JsonReader): ArticleDataBundle {
    var id: Int? = null
    var pubName: String? = null
    var publicationDate: Long? = null
    var pages: List<ArticleDataPage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> pubName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pubName",
            "pubName", reader)
        // The error carries both names, publicationDate and pubDate, so a bad date points at the
        // JSON key the sender used.
        2 -> publicationDate = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("publicationDate", "pubDate", reader)
        3 -> pages = listOfArticleDataPageAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pages", "pages", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // By this point, a key that appeared more than once has left only its last value in the
    // locals.
    reader.endObject()
    return ArticleDataBundle(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        pubName = pubName ?: throw Util.missingProperty("pubName", "pubName", reader),
        publicationDate = publicationDate ?: throw Util.missingProperty("publicationDate", "pubDate",
            reader),
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleDataBundle?) {
    // Only non-null bundles are written, so nullable ones need the adapter wrapped with
    // nullSafe().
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
