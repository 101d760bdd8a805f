/*
 * Reads and writes an ArticleDataAsset as a JSON object whose three string keys (caption, credit
 * and fileName) share one String adapter. fromJson collects the keys in any order and skips
 * unknown ones. It throws if any of the three keys is missing or holds null, and toJson always
 * writes all three.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleDataAssetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleDataAsset>() {
  /**
   * Indices 0, 1 and 2 returned by selectName match the when branches in fromJson, so this order
   * must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caption", "credit", "fileName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "caption")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ArticleDataAsset").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleDataAsset {
    var caption: String? = null
    var credit: String? = null
    var fileName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a present key throws here. A repeated key keeps its last value.
        0 -> caption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caption",
            "caption", reader)
        1 -> credit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit", "credit",
                reader)
        2 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "fileName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here means its key was absent, which raises a missingProperty error.
    return ArticleDataAsset(
        caption = caption ?: throw Util.missingProperty("caption", "caption", reader),
        credit = credit ?: throw Util.missingProperty("credit", "credit", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleDataAsset?) {
    // A null asset is rejected, so callers must wrap this adapter with nullSafe to write a null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caption")
    stringAdapter.toJson(writer, value_.caption)
    writer.name("credit")
    stringAdapter.toJson(writer, value_.credit)
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.endObject()
  }
}
