/*
 * Converts SlimView objects to and from JSON objects through Moshi, handing each property to a
 * Moshi adapter fetched once at construction. fromJson collects properties into locals while a
 * bitmask records which of paddingLeft, paddingRight, paddingTop, paddingBottom and src were
 * present. It then builds the object with the ordinary constructor when all five appeared, or
 * through a cached reflective constructor that lets Kotlin fill in defaults for the absent ones.
 * toJson writes every property back in the fixed order of the options table.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SlimViewJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SlimView>() {
  /**
   * Indexes returned by selectName follow this order, so the when branches in fromJson must stay
   * aligned with it: type is 0 and src is 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "paddingLeft",
      "paddingRight", "paddingTop", "paddingBottom", "textStyle", "imageStyle", "spacerStyle",
      "constraints", "src")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * Shared by all four padding properties, both when reading and when writing.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "paddingLeft")

  private val nullableSlimTextStyleAdapter: JsonAdapter<SlimTextStyle?> =
      moshi.adapter(SlimTextStyle::class.java, emptySet(), "textStyle")

  private val nullableSlimImageStyleAdapter: JsonAdapter<SlimImageStyle?> =
      moshi.adapter(SlimImageStyle::class.java, emptySet(), "imageStyle")

  private val nullableSlimSpacerStyleAdapter: JsonAdapter<SlimSpacerStyle?> =
      moshi.adapter(SlimSpacerStyle::class.java, emptySet(), "spacerStyle")

  private val slimViewConstraintsAdapter: JsonAdapter<SlimViewConstraints> =
      moshi.adapter(SlimViewConstraints::class.java, emptySet(), "constraints")

  private val nullableSlimSourceAdapter: JsonAdapter<SlimSource?> =
      moshi.adapter(SlimSource::class.java, emptySet(), "src")

  @Volatile
  private var constructorRef: Constructor<SlimView>? = null

  /**
   * Capacity 30 is the exact length of "GeneratedJsonAdapter(SlimView)".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SlimView").append(')') }

  override fun fromJson(reader: JsonReader): SlimView {
    var type: String? = null
    var text: String? = null
    // Paddings start at 0 and are only ever reassigned non-null values, so the !! on them in the
    // constructor call cannot fail even when a key is absent.
    var paddingLeft: Int? = 0
    var paddingRight: Int? = 0
    var paddingTop: Int? = 0
    var paddingBottom: Int? = 0
    var textStyle: SlimTextStyle? = null
    var imageStyle: SlimImageStyle? = null
    var spacerStyle: SlimSpacerStyle? = null
    var constraints: SlimViewConstraints? = null
    var src: SlimSource? = null
    // Starts with all bits set; reading a defaulted property clears the bit at that property's
    // constructor parameter position: 2 to 5 for the paddings, 10 for src.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; -1 means the name is not in options.
      when (reader.selectName(options)) {
        // A present but null type fails here with unexpectedNull, while an absent type fails later
        // with missingProperty.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> text = nullableStringAdapter.fromJson(reader)
        2 -> {
          paddingLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paddingLeft",
              "paddingLeft", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          paddingRight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paddingRight",
              "paddingRight", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          paddingTop = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paddingTop",
              "paddingTop", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          paddingBottom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paddingBottom",
              "paddingBottom", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> textStyle = nullableSlimTextStyleAdapter.fromJson(reader)
        7 -> imageStyle = nullableSlimImageStyleAdapter.fromJson(reader)
        8 -> spacerStyle = nullableSlimSpacerStyleAdapter.fromJson(reader)
        9 -> constraints = slimViewConstraintsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("constraints",
            "constraints", reader)
        10 -> {
          // src may be null yet still clears bit 10, so an explicit null replaces the constructor
          // default instead of leaving it to Kotlin.
          src = nullableSlimSourceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffbc3 is all ones with bits 2, 3, 4, 5 and 10 cleared (0x3c plus 0x400), meaning every
    // defaulted property was read; for example an object with only type, constraints and
    // paddingLeft leaves mask0 at 0xfffffffb and takes the reflective branch.
    if (mask0 == 0xfffffbc3.toInt()) {
      return SlimView(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        text = text,
        paddingLeft = paddingLeft!!,
        paddingRight = paddingRight!!,
        paddingTop = paddingTop!!,
        paddingBottom = paddingBottom!!,
        textStyle = textStyle,
        imageStyle = imageStyle,
        spacerStyle = spacerStyle,
        constraints = constraints ?: throw Util.missingProperty("constraints", "constraints",
            reader),
        src = src
      )
    } else {
      // The trailing Int parameter is the mask, in which a set bit tells Kotlin to use that
      // parameter's default instead of the passed argument, and the marker argument is passed as
      // null.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?:
          SlimView::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, SlimTextStyle::class.java, SlimImageStyle::class.java,
          SlimSpacerStyle::class.java, SlimViewConstraints::class.java, SlimSource::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // type and constraints are still checked here, so their absence throws on this path too.
      return constructorRef.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          text,
          paddingLeft,
          paddingRight,
          paddingTop,
          paddingBottom,
          textStyle,
          imageStyle,
          spacerStyle,
          constraints ?: throw Util.missingProperty("constraints", "constraints", reader),
          src,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects null instead of writing JSON null; callers that need null output wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: SlimView?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eleven keys in options order; null properties go through the nullable adapters,
    // and how they appear follows the writer's own null settings.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("paddingLeft")
    intAdapter.toJson(writer, value.paddingLeft)
    writer.name("paddingRight")
    intAdapter.toJson(writer, value.paddingRight)
    writer.name("paddingTop")
    intAdapter.toJson(writer, value.paddingTop)
    writer.name("paddingBottom")
    intAdapter.toJson(writer, value.paddingBottom)
    writer.name("textStyle")
    nullableSlimTextStyleAdapter.toJson(writer, value.textStyle)
    writer.name("imageStyle")
    nullableSlimImageStyleAdapter.toJson(writer, value.imageStyle)
    writer.name("spacerStyle")
    nullableSlimSpacerStyleAdapter.toJson(writer, value.spacerStyle)
    writer.name("constraints")
    slimViewConstraintsAdapter.toJson(writer, value.constraints)
    writer.name("src")
    nullableSlimSourceAdapter.toJson(writer, value.src)
    writer.endObject()
  }
}
