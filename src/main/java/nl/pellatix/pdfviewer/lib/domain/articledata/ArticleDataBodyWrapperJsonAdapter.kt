/*
 * Converts between a JSON object of the form {"element": [...]} and ArticleDataBodyWrapper,
 * handing the list and each item in it to the adapter Moshi supplies for List<ArticleDataElement>.
 * fromJson collects the field while scanning keys and checks for it once the object closes, while
 * toJson writes the single key back.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(names = ["DEPRECATION"])
public class ArticleDataBodyWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleDataBodyWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("element")

  private val listOfArticleDataElementAdapter: JsonAdapter<List<ArticleDataElement>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDataElement::class.java),
      emptySet(), "element")

  /**
   * Capacity 44 is the exact result length: 21 characters for the prefix, 22 for the class name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ArticleDataBodyWrapper").append(')')
  }

  public override fun fromJson(reader: JsonReader): ArticleDataBodyWrapper {
    var element: List<ArticleDataElement>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "element" and -1 for any other key, whose name and value are
      // skipped so extra fields are ignored; a repeated "element" key overwrites the earlier list.
      when (reader.selectName(options)) {
        0 -> element = listOfArticleDataElementAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("element", "element", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs only after the whole object is consumed, so an absent key is reported here rather than
    // during the scan.
    return ArticleDataBodyWrapper(
        element = element ?: throw Util.missingProperty("element", "element", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleDataBodyWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("element")
    listOfArticleDataElementAdapter.toJson(writer, value_.element)
    writer.endObject()
  }
}
