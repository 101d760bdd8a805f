/*
 * Converts ArticleDataAd to and from JSON through Moshi, handing each field to a String, Int or
 * Float adapter. fromJson matches keys against a precomputed Options table, skips unknown keys,
 * and throws on an explicit null or on any of the four fields being absent. toJson writes the four
 * keys in fixed order and rejects a null value.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDataAdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDataAd>() {
  /**
   * Positions here are the indexes selectName returns and the when branches in fromJson rely on:
   * fileName 0, id 1, width 2, height 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileName", "id", "width",
      "height")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileName")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  /**
   * This one float adapter serves both width and height.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "width")
  override fun toString(): String = "GeneratedJsonAdapter(" + "ArticleDataAd" + ")"

  override fun fromJson(reader: JsonReader): ArticleDataAd {
    // Nullable locals record which keys were seen; a repeated key overwrites the earlier value,
    // and a null left after the loop means the key was missing.
    var fileName: String? = null
    var id: Int? = null
    var width: Float? = null
    var height: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null throws here at once, before the missing-property
        // check.
        0 -> fileName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fileName", "fileName", reader)
        1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        3 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleDataAd(
        fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleDataAd?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("width")
    floatAdapter.toJson(writer, value_.width)
    writer.name("height")
    floatAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
