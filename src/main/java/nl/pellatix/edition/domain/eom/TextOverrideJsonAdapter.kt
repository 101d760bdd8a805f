/*
 * Reads and writes TextOverride as a JSON object with start, end and values keys. start and end
 * are required integers, while values may be omitted. When it is omitted, a bitmask steers
 * construction through a cached reflective constructor so that Kotlin supplies the declared
 * default TextOverrideValue. toJson always writes all three keys.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TextOverrideJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextOverride>() {
  /**
   * Option order fixes the selectName indexes 0 to 2 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "values")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "start")

  private val textOverrideValueAdapter: JsonAdapter<TextOverrideValue> =
      moshi.adapter(TextOverrideValue::class.java, emptySet(), "values")

  /**
   * Lazily cached synthetic defaults constructor, used only when values is absent.
   */
  @Volatile
  private var constructorRef: Constructor<TextOverride>? = null

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(TextOverride)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TextOverride").append(')') }

  override fun fromJson(reader: JsonReader): TextOverride {
    var start: Int? = null
    var end: Int? = null
    var values: TextOverrideValue? = null
    // Bit 2 stands for values, the third constructor parameter; it is cleared only when values is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null start or end throws unexpectedNull at once, and a repeated key overwrites the
        // earlier value.
        0 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
            reader)
        1 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
        2 -> {
          // An explicit null for values is an error, unlike a missing key, which falls back to the
          // default.
          values = textOverrideValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
              "values", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals 0xfffffffb only when values was read, so the plain constructor applies;
    // otherwise mask0 stays -1 and bit 2 tells the synthetic constructor to build the default.
    if (mask0 == 0xfffffffb.toInt()) {
      return TextOverride(
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        values = values ?: throw NullPointerException("null cannot be cast to non-null type nl.pellatix.edition.domain.eom.TextOverrideValue")
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?:
          TextOverride::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, TextOverrideValue::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // values is passed as null here and replaced by the default because bit 2 is still set.
      return constructorRef.newInstance(
          start ?: throw Util.missingProperty("start", "start", reader),
          end ?: throw Util.missingProperty("end", "end", reader),
          values,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; wrap the adapter with nullSafe() to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value: TextOverride?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    intAdapter.toJson(writer, value.start)
    writer.name("end")
    intAdapter.toJson(writer, value.end)
    writer.name("values")
    textOverrideValueAdapter.toJson(writer, value.values)
    writer.endObject()
  }
}
