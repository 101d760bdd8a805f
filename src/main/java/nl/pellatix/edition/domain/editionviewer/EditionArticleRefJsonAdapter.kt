/*
 * Converts EditionArticleRef to and from a JSON object with the keys url and storagePath using
 * Moshi. fromJson reads keys in any order into local variables through the shared options table
 * and skips unknown keys. It builds the object only after the whole JSON object has been consumed.
 * toJson writes both keys in a fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
public class EditionArticleRefJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditionArticleRef>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "storagePath")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "storagePath")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EditionArticleRef").append(')') }

  public override fun fromJson(reader: JsonReader): EditionArticleRef {
    var url: String? = null
    var storagePath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 is url, 1 is storagePath and -1 is any
      // other key.
      when (reader.selectName(options)) {
        // An explicit JSON null for url fails here, while an absent url fails later, when the
        // object is built.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
              reader)
        1 -> storagePath = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EditionArticleRef(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        storagePath = storagePath
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EditionArticleRef?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("storagePath")
    nullableStringAdapter.toJson(writer, value_.storagePath)
    writer.endObject()
  }
}
