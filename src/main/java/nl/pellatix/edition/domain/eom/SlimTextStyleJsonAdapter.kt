/*
 * Converts SlimTextStyle to and from JSON objects with Moshi. The constructor obtains one delegate
 * adapter per property type from the given Moshi, and the color and alignment properties are
 * resolved through qualifier annotations on the adapter fields. fromJson reads names in any order
 * and records in a bit mask which of the fifteen properties appeared. It then calls either the
 * primary constructor or a cached reflective constructor that fills in defaults for the missing
 * ones. toJson writes all fifteen properties in one fixed order.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.edition.domain.editionviewer.EditionFontDefinitions

class SlimTextStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SlimTextStyle>() {
  /**
   * selectName returns the index of a matched name in this list, and both the branches in fromJson
   * and the mask bits are keyed to that index, so the order here must stay in step with both.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("background", "color",
      "responsive", "size", "alignX", "alignY", "fontStyle", "fontDefinitions", "letterSpacing",
      "lineHeight", "shadowColor", "shadowColorOffsetX", "shadowColorOffsetY", "shadowRadius",
      "overrides")

  /**
   * Types.getFieldJsonQualifierAnnotations reads the qualifiers on the field with the given name,
   * so the annotation above and the name string must both match this field; this one adapter
   * serves background, color and shadowColor, and the last argument names the property in Moshi's
   * error messages.
   */
  @field:JsonRgbaColor
  @JvmField
  val nullableIntAtJsonRgbaColorAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType,
      Types.getFieldJsonQualifierAnnotations(SlimTextStyleJsonAdapter::class.java,
      "nullableIntAtJsonRgbaColorAdapter"), "background")

  /**
   * Used where a non-null result is required, so a JSON null for responsive makes fromJson throw.
   */
  @JvmField
  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "responsive")

  /**
   * Shared by size, letterSpacing, lineHeight and shadowRadius, all of which accept JSON null.
   */
  @JvmField
  val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "size")

  /**
   * alignX and alignY each get their own qualified adapter, found through the annotation on the
   * field that holds it.
   */
  @field:JsonAlignX
  @JvmField
  val intAtJsonAlignXAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      Types.getFieldJsonQualifierAnnotations(SlimTextStyleJsonAdapter::class.java,
      "intAtJsonAlignXAdapter"), "alignX")

  @field:JsonAlignY
  @JvmField
  val intAtJsonAlignYAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      Types.getFieldJsonQualifierAnnotations(SlimTextStyleJsonAdapter::class.java,
      "intAtJsonAlignYAdapter"), "alignY")

  @JvmField
  val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "fontStyle")

  @JvmField
  val nullableEditionFontDefinitionsAdapter: JsonAdapter<EditionFontDefinitions?> =
      moshi.adapter(EditionFontDefinitions::class.java, emptySet(), "fontDefinitions")

  /**
   * A non-null float adapter for the two shadow offsets, unlike nullableFloatAdapter.
   */
  @JvmField
  val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "shadowColorOffsetX")

  @JvmField
  val listOfTextOverrideAdapter: JsonAdapter<List<TextOverride>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TextOverride::class.java),
      emptySet(), "overrides")

  @Volatile
  @JvmField
  var constructorRef: Constructor<SlimTextStyle>? = null

  /**
   * The capacity of 35 matches the length of the returned text.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SlimTextStyle").append(')') }

  override fun fromJson(reader: JsonReader): SlimTextStyle {
    var background: Int? = null
    var color: Int? = null
    var responsive: Boolean? = false
    var size: Float? = null
    var alignX: Int? = 0
    var alignY: Int? = 0
    var fontStyle: List<String>? = null
    var fontDefinitions: EditionFontDefinitions? = null
    var letterSpacing: Float? = null
    var lineHeight: Float? = null
    var shadowColor: Int? = null
    var shadowColorOffsetX: Float? = 0f
    var shadowColorOffsetY: Float? = 0f
    var shadowRadius: Float? = null
    var overrides: List<TextOverride>? = null
    // Each of the low 15 bits stands for one property in options order, from bit 0 for background
    // to bit 14 for overrides, and every bit starts set; reading a name clears its bit, so a set
    // bit means the property was absent. For example, JSON holding only color and size leaves -1
    // and not 0x2 and not 0x8, which is 0xFFFFFFF5.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still clears the bit, so the property ends up null
          // rather than taking its default.
          background = nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          color = nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // The elvis turns a JSON null into a JsonDataException that names the property and the
          // reader's path.
          responsive = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("responsive", "responsive", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          size = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          alignX = intAtJsonAlignXAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alignX",
              "alignX", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          alignY = intAtJsonAlignYAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alignY",
              "alignY", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          fontStyle = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontStyle",
              "fontStyle", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          fontDefinitions = nullableEditionFontDefinitionsAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          letterSpacing = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          lineHeight = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          shadowColor = nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          shadowColorOffsetX = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("shadowColorOffsetX", "shadowColorOffsetX", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          shadowColorOffsetY = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("shadowColorOffsetY", "shadowColorOffsetY", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          shadowRadius = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          overrides = listOfTextOverrideAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("overrides", "overrides", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects and arrays, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property was present, so the primary constructor can be called directly.
    if (mask0 == 0xffff8000.toInt()) {
      // The bits above 14 are never touched, so the mask equals 0xffff8000 only when all 15 low
      // bits were cleared; every non-null property was then read with a null check, which is why
      // the !! calls and casts below hold.
      return SlimTextStyle(
        background = background,
        color = color,
        responsive = responsive!!,
        size = size,
        alignX = alignX!!,
        alignY = alignY!!,
        fontStyle = fontStyle as List<String>,
        fontDefinitions = fontDefinitions,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        shadowColor = shadowColor,
        shadowColorOffsetX = shadowColorOffsetX!!,
        shadowColorOffsetY = shadowColorOffsetY!!,
        shadowRadius = shadowRadius,
        overrides = overrides as List<TextOverride>
      )
    }
    // The volatile field is read once into a local so the null check and the later use see the
    // same value.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // This parameter list mirrors SlimTextStyle's default-argument constructor: the fifteen
      // property types, primitive for non-null and boxed for nullable, followed by an Int mask and
      // Kotlin's default-constructor marker. If the class's properties change, this list must
      // change with them, or getDeclaredConstructor throws NoSuchMethodException.
      constructorRef = SlimTextStyle::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Float::class.javaObjectType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          EditionFontDefinitions::class.java, Float::class.javaObjectType,
          Float::class.javaObjectType, Int::class.javaObjectType, Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Float::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // mask0 tells that constructor which arguments to replace with their declared defaults, and
    // the trailing null fills the marker parameter; with mask0 = 0xFFFFFFF5, only color and size
    // keep the values that were read.
    return constructorRef.newInstance(
      background,
      color,
      responsive,
      size,
      alignX,
      alignY,
      fontStyle,
      fontDefinitions,
      letterSpacing,
      lineHeight,
      shadowColor,
      shadowColorOffsetX,
      shadowColorOffsetY,
      shadowRadius,
      overrides,
      mask0,
      null)
  }

  /**
   * The adapter does not accept null itself; callers that need nulls wrap it with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SlimTextStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options; for nullable properties holding null,
    // whether the name appears follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("background")
    nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.background)
    writer.name("color")
    nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.color)
    writer.name("responsive")
    booleanAdapter.toJson(writer, value_.responsive)
    writer.name("size")
    nullableFloatAdapter.toJson(writer, value_.size)
    writer.name("alignX")
    intAtJsonAlignXAdapter.toJson(writer, value_.alignX)
    writer.name("alignY")
    intAtJsonAlignYAdapter.toJson(writer, value_.alignY)
    writer.name("fontStyle")
    listOfStringAdapter.toJson(writer, value_.fontStyle)
    writer.name("fontDefinitions")
    nullableEditionFontDefinitionsAdapter.toJson(writer, value_.fontDefinitions)
    writer.name("letterSpacing")
    nullableFloatAdapter.toJson(writer, value_.letterSpacing)
    writer.name("lineHeight")
    nullableFloatAdapter.toJson(writer, value_.lineHeight)
    writer.name("shadowColor")
    nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.shadowColor)
    writer.name("shadowColorOffsetX")
    floatAdapter.toJson(writer, value_.shadowColorOffsetX)
    writer.name("shadowColorOffsetY")
    floatAdapter.toJson(writer, value_.shadowColorOffsetY)
    writer.name("shadowRadius")
    nullableFloatAdapter.toJson(writer, value_.shadowRadius)
    writer.name("overrides")
    listOfTextOverrideAdapter.toJson(writer, value_.overrides)
    writer.endObject()
  }
}
