/*
 * Reads and writes EditionLayoutParams as a JSON object of five integers, each passed through the
 * Int adapter chosen by its flex qualifier annotation. While reading, a bit mask records which of
 * the five keys appeared. When all five appear, the primary constructor is called directly.
 * Otherwise a reflective constructor that fills absent values with their declared defaults is
 * looked up once, cached in a volatile field and reused. Writing always emits all five keys in the
 * same order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.edition.domain.eom.JsonAlignContent
import nl.pellatix.edition.domain.eom.JsonAlignItems
import nl.pellatix.edition.domain.eom.JsonFlexDirection
import nl.pellatix.edition.domain.eom.JsonFlexWrap
import nl.pellatix.edition.domain.eom.JsonJustifyContent

class EditionLayoutParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditionLayoutParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("direction", "wrap", "justifyContent",
      "alignContent", "alignItems")

  /**
   * The qualifier on this field is read back by name through getFieldJsonQualifierAnnotations, so
   * Moshi supplies whatever Int adapter is registered for JsonFlexDirection; renaming the field
   * without updating the string breaks that lookup. The four fields below follow the same pattern.
   */
  @field:JsonFlexDirection
  private val intAtJsonFlexDirectionAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, Types.getFieldJsonQualifierAnnotations(EditionLayoutParamsJsonAdapter::class.java, "intAtJsonFlexDirectionAdapter"), "direction")

  @field:JsonFlexWrap
  private val intAtJsonFlexWrapAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, Types.getFieldJsonQualifierAnnotations(EditionLayoutParamsJsonAdapter::class.java, "intAtJsonFlexWrapAdapter"), "wrap")

  @field:JsonJustifyContent
  private val intAtJsonJustifyContentAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, Types.getFieldJsonQualifierAnnotations(EditionLayoutParamsJsonAdapter::class.java, "intAtJsonJustifyContentAdapter"), "justifyContent")

  @field:JsonAlignContent
  private val intAtJsonAlignContentAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, Types.getFieldJsonQualifierAnnotations(EditionLayoutParamsJsonAdapter::class.java, "intAtJsonAlignContentAdapter"), "alignContent")

  @field:JsonAlignItems
  private val intAtJsonAlignItemsAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, Types.getFieldJsonQualifierAnnotations(EditionLayoutParamsJsonAdapter::class.java, "intAtJsonAlignItemsAdapter"), "alignItems")

  /**
   * Volatile so a constructor cached by one thread is visible to others; if two threads race, each
   * just looks it up and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EditionLayoutParams>? = null

  /**
   * Capacity 41 is 21 prefix characters, 19 for EditionLayoutParams and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EditionLayoutParams")
      append(')')
  }

  override fun fromJson(reader: JsonReader): EditionLayoutParams {
      var direction: Int? = 0
      var wrap: Int? = 0
      var justifyContent: Int? = 0
      var alignContent: Int? = 0
      var alignItems: Int? = 0
      // All bits start set, and each key read clears its own bit, from 0x01 for direction up to
      // 0x10 for alignItems. The locals start at 0 and are only replaced by non-null values, so
      // the later !! calls cannot fail.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  direction = intAtJsonFlexDirectionAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("direction", "direction", reader)
                  mask = mask and 0x00000001.inv()
              }
              1 -> {
                  wrap = intAtJsonFlexWrapAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("wrap", "wrap", reader)
                  mask = mask and 0x00000002.inv()
              }
              2 -> {
                  justifyContent = intAtJsonJustifyContentAdapter.fromJson(reader)
                          ?: throw Util.unexpectedNull("justifyContent",
                          "justifyContent", reader)
                  mask = mask and 0x00000004.inv()
              }
              3 -> {
                  alignContent = intAtJsonAlignContentAdapter.fromJson(reader)
                          ?: throw Util.unexpectedNull("alignContent", "alignContent",
                          reader)
                  mask = mask and 0x00000008.inv()
              }
              4 -> {
                  alignItems = intAtJsonAlignItemsAdapter.fromJson(reader)
                          ?: throw Util.unexpectedNull("alignItems", "alignItems", reader)
                  mask = mask and 0x00000010.inv()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -32 is -1 with the low five bits cleared, meaning every key was present.
      if (mask == -32) {
          // All constructor arguments are present
          return EditionLayoutParams(
              direction = direction!!,
              wrap = wrap!!,
              justifyContent = justifyContent!!,
              alignContent = alignContent!!,
              alignItems = alignItems!!
          )
      } else {
          var constructor = constructorRef
          if (constructor == null) {
              // The lookup matches the Kotlin constructor overload for default arguments: the five
              // values, then an Int mask in which a set bit means use that parameter's default,
              // then a marker argument. For example, a JSON object holding only direction and wrap
              // leaves the mask at -4, so justifyContent, alignContent and alignItems take their
              // default 0 and the placeholder zeros passed for them are ignored.
              constructor = EditionLayoutParams::class.java.getDeclaredConstructor(
                  Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              constructorRef = constructor
          }
          return constructor.newInstance(
              direction, wrap, justifyContent, alignContent,
              alignItems, mask, null)
      }
  }

  /**
   * A null value is rejected rather than written; the message points callers to the nullSafe
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: EditionLayoutParams?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("direction")
      intAtJsonFlexDirectionAdapter.toJson(writer, value_.direction)
      writer.name("wrap")
      intAtJsonFlexWrapAdapter.toJson(writer, value_.wrap)
      writer.name("justifyContent")
      intAtJsonJustifyContentAdapter.toJson(writer, value_.justifyContent)
      writer.name("alignContent")
      intAtJsonAlignContentAdapter.toJson(writer, value_.alignContent)
      writer.name("alignItems")
      intAtJsonAlignItemsAdapter.toJson(writer, value_.alignItems)
      writer.endObject()
  }
}
