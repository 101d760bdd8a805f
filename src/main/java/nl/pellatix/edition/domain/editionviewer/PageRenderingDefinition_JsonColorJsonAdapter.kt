/*
 * Reads and writes a PageRenderingDefinition.JsonColor as a JSON object of four float channels,
 * alpha, red, green and blue, all handled by one shared Float adapter. All four are required: an
 * explicit null throws while reading, and a name that never appears throws after the object
 * closes.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageRenderingDefinition_JsonColorJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageRenderingDefinition.JsonColor>() {
  /**
   * The indexes 0 to 3 that selectName returns map to the when branches in fromJson through this
   * order; unrecognised names give -1 and are skipped together with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alpha", "red", "green", "blue")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "alpha")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("PageRenderingDefinition.JsonColor").append(')') }

  /**
   * Values are taken as the float adapter returns them, with no range check, and a repeated name
   * keeps its last value.
   */
  override fun fromJson(reader: JsonReader): PageRenderingDefinition.JsonColor {
    var alpha: Float? = null
    var red: Float? = null
    var green: Float? = null
    var blue: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alpha = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("alpha", "alpha", reader)
        }
        1 -> {
          red = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("red", "red", reader)
        }
        2 -> {
          green = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("green", "green", reader)
        }
        3 -> {
          blue = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("blue", "blue", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PageRenderingDefinition.JsonColor(
        alpha = alpha ?: throw Util.missingProperty("alpha", "alpha", reader),
        red = red ?: throw Util.missingProperty("red", "red", reader),
        green = green ?: throw Util.missingProperty("green", "green", reader),
        blue = blue ?: throw Util.missingProperty("blue", "blue", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; the four channels are always written in the
   * same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value: PageRenderingDefinition.JsonColor?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alpha")
    floatAdapter.toJson(writer, value.alpha)
    writer.name("red")
    floatAdapter.toJson(writer, value.red)
    writer.name("green")
    floatAdapter.toJson(writer, value.green)
    writer.name("blue")
    floatAdapter.toJson(writer, value.blue)
    writer.endObject()
  }
}
