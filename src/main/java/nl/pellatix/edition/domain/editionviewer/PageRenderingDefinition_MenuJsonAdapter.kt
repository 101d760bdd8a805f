/*
 * Converts PageRenderingDefinition.Menu to and from a JSON object with two color keys, itemColor
 * and itemTextColor. Both values pass through one Int adapter that Moshi resolves with the
 * ArgbColor qualifier, so their JSON form is whatever that qualified adapter reads and writes.
 * fromJson needs both keys with non-null values and skips any other key. toJson always writes both
 * keys, in that order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import nl.pellatix.edition.domain.ArgbColor

class PageRenderingDefinition_MenuJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageRenderingDefinition.Menu>() {

  /**
   * selectName returns the position of the matched name in this list, so 0 means itemColor and 1
   * means itemTextColor in the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemColor", "itemTextColor")

  /**
   * getFieldJsonQualifierAnnotations finds this annotation by the field name passed as a string,
   * so renaming the property or dropping the annotation changes which Int adapter Moshi returns;
   * "itemColor" only labels error messages.
   */
  @field:ArgbColor
  private val intAtArgbColorAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(
          Int::class.java,
          Types.getFieldJsonQualifierAnnotations(javaClass, "intAtArgbColorAdapter"),
          "itemColor")

  /**
   * The capacity 50 is the label's exact length: 21 for the prefix, 28 for the type name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PageRenderingDefinition.Menu").append(')') }

  override fun fromJson(reader: JsonReader): PageRenderingDefinition.Menu {
    reader.beginObject()
    var itemColor: Int? = null
    var itemTextColor: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          itemColor = intAtArgbColorAdapter.fromJson(reader)
          if (itemColor == null) {
            throw Util.unexpectedNull("itemColor", "itemColor", reader)
          }
        }
        1 -> {
          itemTextColor = intAtArgbColorAdapter.fromJson(reader)
          if (itemTextColor == null) {
            throw Util.unexpectedNull("itemTextColor", "itemTextColor", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value. An absent key throws here, only after the whole
    // object has been read.
    return PageRenderingDefinition.Menu(
        itemColor = itemColor ?: throw Util.missingProperty("itemColor", "itemColor", reader),
        itemTextColor = itemTextColor ?: throw Util.missingProperty("itemTextColor",
            "itemTextColor", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: PageRenderingDefinition.Menu?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemColor")
    intAtArgbColorAdapter.toJson(writer, value.itemColor)
    writer.name("itemTextColor")
    intAtArgbColorAdapter.toJson(writer, value.itemTextColor)
    writer.endObject()
  }
}
