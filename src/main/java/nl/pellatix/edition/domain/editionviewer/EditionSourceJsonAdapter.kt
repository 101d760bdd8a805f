/*
 * Converts EditionSource to and from a JSON object with four required keys (_type, fileSize,
 * storagePath and url) through Moshi. fromJson matches each key against a prebuilt options table
 * and reads its value with the shared String or Double adapter. It builds the object only after
 * the closing brace, so key order in the input does not matter. toJson writes the same four keys
 * in a fixed order, so output can be read back by fromJson.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EditionSourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditionSource>() {
  /**
   * The index of each name here is what selectName returns, and the when branches in fromJson
   * depend on this exact order: _type is 0 and url is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_type", "fileSize", "storagePath",
      "url")

  /**
   * One String adapter is shared by _type, storagePath and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "_type")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "fileSize")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EditionSource").append(')') }

  public override fun fromJson(reader: JsonReader): EditionSource {
    var _type: String? = null
    var fileSize: Double? = null
    var storagePath: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key fails at once with unexpectedNull. A repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> _type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_type", "_type",
            reader)
        1 -> fileSize = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
            "fileSize", reader)
        2 -> storagePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storagePath",
            "storagePath", reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required. For example, {"_type":"x","fileSize":1.0,"url":"u"} reaches this
    // point with storagePath still null and throws missingProperty for storagePath.
    return EditionSource(
        _type = _type ?: throw Util.missingProperty("_type", "_type", reader),
        fileSize = fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader),
        storagePath = storagePath ?: throw Util.missingProperty("storagePath", "storagePath",
            reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EditionSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_type")
    stringAdapter.toJson(writer, value_._type)
    writer.name("fileSize")
    doubleAdapter.toJson(writer, value_.fileSize)
    writer.name("storagePath")
    stringAdapter.toJson(writer, value_.storagePath)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
