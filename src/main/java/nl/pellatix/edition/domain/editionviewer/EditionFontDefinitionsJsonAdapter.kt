/*
 * Reads and writes EditionFontDefinitions as a JSON object with three required keys, sharing one
 * Int adapter between both numeric properties and using a String adapter for fontStyle. No
 * constructor parameter has a default, so fromJson needs no bitmask or reflection: it collects the
 * three values in any order and calls the constructor directly once the object ends.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EditionFontDefinitionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<EditionFontDefinitions>() {
  /**
   * Positions in this list are the branch numbers that selectName returns in fromJson; keys not
   * listed give -1 and are skipped.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("fontFamilyId", "fontWeight", "fontStyle")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "fontFamilyId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "fontStyle")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EditionFontDefinitions").append(')')
  }

  /**
   * A key given as null throws unexpectedNull at once, a key that never appears throws
   * missingProperty after endObject, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): EditionFontDefinitions {
    var fontFamilyId: Int? = null
    var fontWeight: Int? = null
    var fontStyle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fontFamilyId = intAdapter.fromJson(reader)
          if (fontFamilyId == null) {
              throw Util.unexpectedNull("fontFamilyId", "fontFamilyId", reader)
          }
        }
        1 -> {
          fontWeight = intAdapter.fromJson(reader)
          if (fontWeight == null) {
              throw Util.unexpectedNull("fontWeight", "fontWeight", reader)
          }
        }
        2 -> {
          fontStyle = stringAdapter.fromJson(reader)
          if (fontStyle == null) {
              throw Util.unexpectedNull("fontStyle", "fontStyle", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EditionFontDefinitions(
        fontFamilyId = fontFamilyId ?: throw Util.missingProperty("fontFamilyId", "fontFamilyId",
            reader),
        fontWeight = fontWeight ?: throw Util.missingProperty("fontWeight", "fontWeight", reader),
        fontStyle = fontStyle ?: throw Util.missingProperty("fontStyle", "fontStyle", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditionFontDefinitions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output keys follow the order in options, while fromJson accepts them in any order.
    writer.beginObject()
    writer.name("fontFamilyId")
    intAdapter.toJson(writer, value_.fontFamilyId)
    writer.name("fontWeight")
    intAdapter.toJson(writer, value_.fontWeight)
    writer.name("fontStyle")
    stringAdapter.toJson(writer, value_.fontStyle)
    writer.endObject()
  }
}
