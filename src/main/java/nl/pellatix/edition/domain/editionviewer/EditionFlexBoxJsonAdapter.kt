/*
 * Converts EditionFlexBox to and from a JSON object with Moshi, handing each property to an
 * adapter fetched once from the Moshi instance. fromJson accepts keys in any order and rejects
 * explicit nulls for non-nullable properties. It also records in mask0 which of the six defaulted
 * properties were read. When all six are present it calls the primary constructor directly.
 * Otherwise it looks up Kotlin's synthetic defaults constructor by reflection, caches it in
 * constructorRef and passes mask0 so that absent properties take their declared defaults.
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

public class EditionFlexBoxJsonAdapter(moshi: Moshi) : JsonAdapter<EditionFlexBox>() {
  /**
   * selectName returns the index of a matched name in this list, so the order here must match the
   * numbered branches in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("layout", "backgroundColor",
      "background", "gradient", "contents", "dimensionRatio", "paddingTop", "paddingLeft",
      "paddingRight", "paddingBottom")

  private val editionLayoutParamsAdapter: JsonAdapter<EditionLayoutParams> =
      moshi.adapter<EditionLayoutParams>(EditionLayoutParams::class.java, emptySet(), "layout")

  /**
   * The field carries the JsonRgbaColor qualifier so that getFieldJsonQualifierAnnotations can
   * read it back by field name, and Moshi returns the Int adapter registered for that qualifier
   * instead of the plain one; the string argument must stay equal to the field name.
   */
  @field:JsonRgbaColor
  private val intAtJsonRgbaColorAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "intAtJsonRgbaColorAdapter"), "backgroundColor")

  private val nullableEditionBackgroundAdapter: JsonAdapter<EditionBackground?> =
      moshi.adapter<EditionBackground?>(EditionBackground::class.java, emptySet(), "background")

  private val nullableEditionGradientAdapter: JsonAdapter<EditionGradient?> =
      moshi.adapter<EditionGradient?>(EditionGradient::class.java, emptySet(), "gradient")

  private val listOfEditionViewAdapter: JsonAdapter<List<EditionView>> =
      moshi.adapter<List<EditionView>>(Types.newParameterizedType(List::class.java,
      EditionView::class.java), emptySet(), "contents")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter<Double>(Double::class.java, emptySet(), "dimensionRatio")

  /**
   * This one Int adapter serves all four padding properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "paddingTop")

  @Volatile
  private var constructorRef: Constructor<EditionFlexBox>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EditionFlexBox").append(')')
  }

  override fun fromJson(reader: JsonReader): EditionFlexBox {
    var layout: EditionLayoutParams? = null
    var backgroundColor: Int? = 0
    var background: EditionBackground? = null
    var gradient: EditionGradient? = null
    var contents: List<EditionView>? = null
    var dimensionRatio: Double? = 0.0
    var paddingTop: Int? = 0
    var paddingLeft: Int? = 0
    var paddingRight: Int? = 0
    var paddingBottom: Int? = 0
    // Every bit starts set, and clearing bit n marks constructor parameter n as read from JSON:
    // backgroundColor clears bit 1, dimensionRatio bit 5 and the paddings bits 6 to 9.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          layout = editionLayoutParamsAdapter.fromJson(reader)
          // An explicit JSON null is rejected here with unexpectedNull, while a layout key that
          // never appears is reported after the loop as missingProperty.
          if (layout == null) {
              throw Util.unexpectedNull("layout", "layout", reader)
          }
        }
        1 -> {
          backgroundColor = intAtJsonRgbaColorAdapter.fromJson(reader)
          if (backgroundColor == null) {
              throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> background = nullableEditionBackgroundAdapter.fromJson(reader)
        3 -> gradient = nullableEditionGradientAdapter.fromJson(reader)
        4 -> {
          contents = listOfEditionViewAdapter.fromJson(reader)
          if (contents == null) {
              throw Util.unexpectedNull("contents", "contents", reader)
          }
        }
        5 -> {
          dimensionRatio = doubleAdapter.fromJson(reader)
          if (dimensionRatio == null) {
              throw Util.unexpectedNull("dimensionRatio", "dimensionRatio", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          paddingTop = intAdapter.fromJson(reader)
          if (paddingTop == null) {
              throw Util.unexpectedNull("paddingTop", "paddingTop", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          paddingLeft = intAdapter.fromJson(reader)
          if (paddingLeft == null) {
              throw Util.unexpectedNull("paddingLeft", "paddingLeft", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          paddingRight = intAdapter.fromJson(reader)
          if (paddingRight == null) {
              throw Util.unexpectedNull("paddingRight", "paddingRight", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          paddingBottom = intAdapter.fromJson(reader)
          if (paddingBottom == null) {
              throw Util.unexpectedNull("paddingBottom", "paddingBottom", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown keys and their values are skipped, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc1d has exactly bits 1 and 5 to 9 cleared, which are the six defaulted parameters;
    // bits 0, 2, 3 and 4 belong to properties the mask does not track and stay set.
    if (mask0 == 0xfffffc1d.toInt()) {
      // All parameters present.
      if (layout == null) {
          throw Util.missingProperty("layout", "layout", reader)
      }
      if (contents == null) {
          throw Util.missingProperty("contents", "contents", reader)
      }
      // The !! operators cannot throw, because these locals start non-null and every branch that
      // assigns them throws on null.
      return EditionFlexBox(
          layout = layout,
          backgroundColor = backgroundColor!!,
          background = background,
          gradient = gradient,
          contents = contents,
          dimensionRatio = dimensionRatio!!,
          paddingTop = paddingTop!!,
          paddingLeft = paddingLeft!!,
          paddingRight = paddingRight!!,
          paddingBottom = paddingBottom!!
      )
    }
    // Example: JSON that sets only layout, contents and paddingTop leaves mask0 at 0xffffffbf, so
    // this path runs and the defaults constructor uses declared defaults for every parameter whose
    // bit is still set.
    val localConstructor = constructorRef
    // The lookup lists the ten constructor parameters, then the Int mask and the
    // DefaultConstructorMarker that Kotlin appends to a defaults constructor.
    val constructor: Constructor<EditionFlexBox> = localConstructor ?:
        EditionFlexBox::class.java.getDeclaredConstructor(EditionLayoutParams::class.java,
        Int::class.javaPrimitiveType, EditionBackground::class.java, EditionGradient::class.java,
        List::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
    // layout and contents are checked here because no mask bit records them; the trailing null
    // fills the marker parameter.
    return constructor.newInstance(
        layout ?: throw Util.missingProperty("layout", "layout", reader),
        backgroundColor,
        background,
        gradient,
        contents ?: throw Util.missingProperty("contents", "contents", reader),
        dimensionRatio,
        paddingTop,
        paddingLeft,
        paddingRight,
        paddingBottom,
        mask0,
        null
    )
  }

  /**
   * Every key is written in the same order as options, whichever keys were present when the value
   * was read.
   */
  override fun toJson(writer: JsonWriter, value_: EditionFlexBox?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("layout")
    editionLayoutParamsAdapter.toJson(writer, value_.layout)
    writer.name("backgroundColor")
    intAtJsonRgbaColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("background")
    nullableEditionBackgroundAdapter.toJson(writer, value_.background)
    writer.name("gradient")
    nullableEditionGradientAdapter.toJson(writer, value_.gradient)
    writer.name("contents")
    listOfEditionViewAdapter.toJson(writer, value_.contents)
    writer.name("dimensionRatio")
    doubleAdapter.toJson(writer, value_.dimensionRatio)
    writer.name("paddingTop")
    intAdapter.toJson(writer, value_.paddingTop)
    writer.name("paddingLeft")
    intAdapter.toJson(writer, value_.paddingLeft)
    writer.name("paddingRight")
    intAdapter.toJson(writer, value_.paddingRight)
    writer.name("paddingBottom")
    intAdapter.toJson(writer, value_.paddingBottom)
    writer.endObject()
  }
}
