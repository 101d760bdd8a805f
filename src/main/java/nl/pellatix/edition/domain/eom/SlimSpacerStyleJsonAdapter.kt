/*
 * Converts SlimSpacerStyle to and from a JSON object with height, width and color keys. fromJson
 * reads keys in any order and records which ones arrived in a bit mask. It then calls the primary
 * constructor, or the Kotlin synthetic defaults constructor when some keys are missing; that
 * constructor is found by reflection and cached in constructorRef. toJson writes all three keys,
 * with color going through a separate adapter chosen by the JsonRgbaColor qualifier.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SlimSpacerStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SlimSpacerStyle>() {
  /**
   * The key order here fixes the indices selectName returns: height 0, width 1, color 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "width", "color")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

  /**
   * The qualifier annotations are read back from this very field, so Moshi returns the Int adapter
   * registered for JsonRgbaColor.
   */
  @field:JsonRgbaColor
  private val intAtJsonRgbaColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      Types.getFieldJsonQualifierAnnotations(SlimSpacerStyleJsonAdapter::class.java,
      "intAtJsonRgbaColorAdapter"), "color")

  @Volatile
  private var constructorRef: Constructor<SlimSpacerStyle>? = null

  /**
   * Capacity 37 is the exact length of GeneratedJsonAdapter(SlimSpacerStyle): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SlimSpacerStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): SlimSpacerStyle {
    var height: Int? = 0
    var width: Int? = 0
    var color: Int? = 0
    // All bits start set, and each key that is read clears its own bit: height is bit 0, width bit
    // 1 and color bit 2. A bit still set tells the synthetic constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          color = intAtJsonRgbaColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
              "color", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the three low bits cleared, so all keys were read. For example, a body
    // with only height leaves 0xfffffffe, and width and color take their default of 0.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, invoke the constructor.
      return SlimSpacerStyle(
          height = height!!,
          width = width!!,
          color = color!!
      )
    } else {
      // Some values are missing: use the synthetic defaults constructor with the presence mask.
      val constructor = this.constructorRef ?: SlimSpacerStyle::class.java.getDeclaredConstructor(
          Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the reflected signature: the three values, the mask, then the null
      // marker.
      return constructor.newInstance(
          height,
          width,
          color,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: SlimSpacerStyle?
  ) {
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
