/*
 * Reads and writes EditionSpacerStyle as a JSON object whose height, width and color keys are all
 * optional and default to 0. fromJson records which keys were seen in a bit mask. When all three
 * keys are present it calls the normal constructor. Otherwise it passes the mask to the data
 * class's defaults constructor, which is looked up by reflection once and cached, so missing keys
 * take the declared defaults. color goes through a separate Int adapter requested with the
 * JsonRgbaColor qualifier.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.edition.domain.eom.JsonRgbaColor

public class EditionSpacerStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditionSpacerStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("height", "width", "color")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

  /**
   * The qualifier sits on this field so Types.getFieldJsonQualifierAnnotations can read it back by
   * the field name given as a string. Renaming the field without changing that string loses the
   * qualifier.
   */
  @field:JsonRgbaColor
  private val intAtJsonRgbaColorAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, Types.getFieldJsonQualifierAnnotations(
      EditionSpacerStyleJsonAdapter::class.java, "intAtJsonRgbaColorAdapter"), "color")

  /**
   * Volatile, so a constructor cached by one thread is visible to others. If two threads race,
   * both look it up, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<EditionSpacerStyle>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EditionSpacerStyle").append(')') }

  public override fun fromJson(reader: JsonReader): EditionSpacerStyle {
    // These zeros are placeholders. The mask, not these values, decides which parameters take
    // their declared defaults.
    var height: Int? = 0
    var width: Int? = 0
    var color: Int? = 0
    // All bits start set. Bit 0 is cleared for height, bit 1 for width and bit 2 for color, so a
    // bit still set means the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          color = intAtJsonRgbaColorAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("color", "color", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys seen, the low three bits are clear, leaving 0xfffffff8. For example,
    // input with only height leaves the mask at 0xfffffffe, so it falls through to the reflective
    // path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EditionSpacerStyle(
          height = height!!,
          width = width!!,
          color = color!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<EditionSpacerStyle> = this.constructorRef ?:
        EditionSpacerStyle::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    return localConstructor.newInstance(
        height,
        width,
        color,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EditionSpacerStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("color")
    intAtJsonRgbaColorAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
