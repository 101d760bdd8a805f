/*
 * Converts PageRenderingDefinition.TitleEffect.AmpersandEffect to and from a JSON object holding a
 * type string and a color. The string goes through Moshi's unqualified String adapter, and the
 * color goes through an Int adapter resolved with the ArgbColor qualifier. fromJson accepts any
 * string as type without comparing it to other values, and it needs both keys to be non-null.
 * Unknown keys are skipped.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import nl.pellatix.edition.domain.ArgbColor

class PageRenderingDefinition_TitleEffect_AmpersandEffectJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageRenderingDefinition.TitleEffect.AmpersandEffect>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type", "color")

  /**
   * With an empty qualifier set, Moshi supplies its plain String adapter; "type" only labels error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(
          String::class.java, emptySet(), "type")

  /**
   * The qualifier is read by reflection from the field named in the string below, so this property
   * must keep that name.
   */
  @field:ArgbColor
  private val intAtArgbColorAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(
          Int::class.java,
          Types.getFieldJsonQualifierAnnotations(javaClass, "intAtArgbColorAdapter"),
          "color")

  /**
   * 73 is the label's length: 21 for the prefix, 51 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(73) { append("GeneratedJsonAdapter(").append("PageRenderingDefinition.TitleEffect.AmpersandEffect").append(')') }

  override fun fromJson(reader: JsonReader): PageRenderingDefinition.TitleEffect.AmpersandEffect {
    reader.beginObject()
    var type: String? = null
    var color: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          color = intAtArgbColorAdapter.fromJson(reader)
          if (color == null) {
            throw Util.unexpectedNull("color", "color", reader)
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
    // Absent keys are checked in order, so an empty object reports type before color.
    return PageRenderingDefinition.TitleEffect.AmpersandEffect(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader)
        )
  }

  override fun toJson(writer: JsonWriter,
      value: PageRenderingDefinition.TitleEffect.AmpersandEffect?): Unit {
    // A null value is rejected here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("color")
    intAtArgbColorAdapter.toJson(writer, value.color)
    writer.endObject()
  }
}
