/*
 * Converts an ArticleDataElement to and from a JSON object with the keys "text" and "type", using
 * Moshi's streaming reader and writer. fromJson matches each key to an index in options and stores
 * its value in a nullable local. The element is built only after the object is closed, so keys may
 * come in any order and both must be present.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDataElementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleDataElement>() {
  /**
   * The index of each name here is the branch number in fromJson: "text" is 0 and "type" is 1, so
   * reordering this list changes which field gets which value.
   */
  val options: JsonReader.Options = JsonReader.Options.of("text", "type")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  /**
   * Capacity 40 is the exact length of "GeneratedJsonAdapter(ArticleDataElement)": 20 + 1 + 18 +
   * 1.
   */
  override fun toString(): String = buildString (capacity = 40) {
      append("GeneratedJsonAdapter").append('(').append("ArticleDataElement").append(')')
  }
  override fun fromJson(reader: JsonReader): ArticleDataElement {
    var text: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while a key that never appears throws missingProperty
        // when the element is built below.
        0 -> text = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("text", "text", reader)

        1 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleDataElement(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * Writes both keys in a fixed order, text then type, and rejects a null value instead of writing
   * JSON null.
   */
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
