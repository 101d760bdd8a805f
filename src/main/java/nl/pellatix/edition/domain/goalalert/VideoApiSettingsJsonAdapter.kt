/*
 * Reads and writes VideoApiSettings as a JSON object of five string keys, all required and
 * non-null. fromJson collects values in any key order into nullable locals and builds the object
 * only after the closing brace. toJson emits all five keys in the order of options. A single
 * String adapter from the Moshi instance handles every field in both directions.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VideoApiSettingsJsonAdapter(
  moshi: Moshi) : JsonAdapter<VideoApiSettings>() {
  /**
   * selectName returns a key's position here, from user at 0 to product at 4, or -1 for an unknown
   * key. This is why the when branches use these numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "password",
      "brandShort", "endpointUrl", "product")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "user")

  /**
   * 38 is the text's length: 21 for the prefix, 16 for VideoApiSettings and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VideoApiSettings").append(')') }

  public override fun fromJson(reader: JsonReader): VideoApiSettings {
    // Null means the key has not been seen yet; a key that appears twice keeps its last value.
    var user: String? = null
    var password: String? = null
    var brandShort: String? = null
    var endpointUrl: String? = null
    var product: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key with a null value fails here, before the loop ends.
          user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
              reader)
        }
        1 -> {
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
        }
        2 -> {
          brandShort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandShort",
              "brandShort", reader)
        }
        3 -> {
          endpointUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpointUrl",
              "endpointUrl", reader)
        }
        4 -> {
          product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
              "product", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys fail in argument order, so {"user":"a"} reports password as missing.
    return VideoApiSettings(
        user = user ?: throw Util.missingProperty("user", "user", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        brandShort = brandShort ?: throw Util.missingProperty("brandShort", "brandShort", reader),
        endpointUrl = endpointUrl ?: throw Util.missingProperty("endpointUrl", "endpointUrl",
            reader),
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VideoApiSettings?) {
    // Null input is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    stringAdapter.toJson(writer, value_.user)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("brandShort")
    stringAdapter.toJson(writer, value_.brandShort)
    writer.name("endpointUrl")
    stringAdapter.toJson(writer, value_.endpointUrl)
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
