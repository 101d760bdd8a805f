/*
 * Converts an ArticleDataPage to and from a JSON object with seven required keys, using Moshi's
 * streaming reader and writer. Moshi supplies typed adapters for strings, the article list, long,
 * int and float. fromJson maps each key through options to a nullable local and skips unknown
 * keys. It builds the page only after the object ends, so key order is free, but every key must
 * appear. toJson writes the same seven names in declaration order.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDataPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleDataPage>() {
  /**
   * The position of each name is the branch index in fromJson, from "fileName" at 0 to "height" at
   * 6. Reordering this list remaps the fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("fileName", "articles", "id", "nr", "section", "width",
     "height")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileName")

  /**
   * Reads and writes the articles as a JSON array, handling each entry with the adapter Moshi
   * provides for ArticleDataArticle.
   */
  val listOfArticleDataArticleAdapter: JsonAdapter<List<ArticleDataArticle>> =
     moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDataArticle::class.java),
     emptySet(), "articles")

  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "nr")

  /**
   * This adapter serves both width and height, and stringAdapter serves both fileName and section.
   */
  val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "width")

  /**
   * Capacity 37 is the exact length of "GeneratedJsonAdapter(ArticleDataPage)": 20 + 1 + 15 + 1.
   */
  override fun toString(): String = buildString (capacity = 37) {
      append("GeneratedJsonAdapter").append('(').append("ArticleDataPage").append(')')
  }
  /**
   * Each local stays null until its key is read. A repeated key overwrites the earlier value.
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
      when (reader.selectName(options)) {
        0 -> fileName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fileName", "fileName", reader)

        // A JSON null for the whole list throws here. The entries of the array are left to the
        // list adapter.
        1 -> articles = listOfArticleDataArticleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("articles", "articles", reader)

        2 -> id = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)

        3 -> nr = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nr", "nr", reader)

        4 -> section = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("section", "section", reader)

        5 -> width = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("width", "width", reader)

        6 -> height = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("height", "height", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When several keys are missing, the first check to fail names the error, in the order from
    // fileName down to height.
    return ArticleDataPage(
        fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
        articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        nr = nr ?: throw Util.missingProperty("nr", "nr", reader),
        section = section ?: throw Util.missingProperty("section", "section", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  /**
   * Rejects a null page instead of writing JSON null. Each value goes through the same adapter
   * that fromJson uses, so what is written can be read back.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleDataPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
