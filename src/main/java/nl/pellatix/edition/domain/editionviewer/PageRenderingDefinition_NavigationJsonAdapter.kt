/*
 * Converts PageRenderingDefinition.Navigation to and from a JSON object of five colors. Each color
 * passes through one shared Int adapter that Moshi resolves with the ArgbColor qualifier. The JSON
 * key borderColor maps to the topDividerColor property in both directions, while the other four
 * keys match their property names. fromJson gathers values into nullable locals and builds the
 * object only when all five were present. toJson writes all five keys in a fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import nl.pellatix.edition.domain.ArgbColor

class PageRenderingDefinition_NavigationJsonAdapter(moshi: Moshi) : JsonAdapter<PageRenderingDefinition.Navigation>() {

  /**
   * The when branches in fromJson match on these positions, so inserting or reordering a name
   * shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("indicatorColor", "textColor",
      "borderColor", "sectionDividerColor", "backgroundColor")

  /**
   * The qualifier is looked up through the field name given as a string, so that string and the
   * property name must stay equal.
   */
  @field:ArgbColor
  private val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      Types.getFieldJsonQualifierAnnotations(javaClass, "intAtArgbColorAdapter"),
      "indicatorColor")

  /**
   * 56 is the label's length: 21 for the prefix, 34 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("PageRenderingDefinition.Navigation").append(')')
  }

  override fun fromJson(reader: JsonReader): PageRenderingDefinition.Navigation {
    reader.beginObject()

    var indicatorColor: Int? = null
    var textColor: Int? = null
    var topDividerColor: Int? = null
    var sectionDividerColor: Int? = null
    var backgroundColor: Int? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          indicatorColor = intAtArgbColorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("indicatorColor", "indicatorColor", reader)
        }
        1 -> {
          textColor = intAtArgbColorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("textColor", "textColor", reader)
        }
        // Index 2 is the borderColor key. Errors pass both topDividerColor and borderColor, so a
        // message points to the property and to the JSON key.
        2 -> {
          topDividerColor = intAtArgbColorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("topDividerColor", "borderColor", reader)
        }
        3 -> {
          sectionDividerColor = intAtArgbColorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sectionDividerColor", "sectionDividerColor", reader)
        }
        4 -> {
          backgroundColor = intAtArgbColorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in argument order. For example, an object holding only
    // indicatorColor and textColor fails on topDividerColor, reported with the JSON name
    // borderColor.
    return PageRenderingDefinition.Navigation(
        indicatorColor = indicatorColor ?: throw Util.missingProperty("indicatorColor",
            "indicatorColor", reader),
        textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
        topDividerColor = topDividerColor ?: throw Util.missingProperty("topDividerColor",
            "borderColor", reader),
        sectionDividerColor = sectionDividerColor ?:
            throw Util.missingProperty("sectionDividerColor", "sectionDividerColor", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PageRenderingDefinition.Navigation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indicatorColor")
    intAtArgbColorAdapter.toJson(writer, value.indicatorColor)
    writer.name("textColor")
    intAtArgbColorAdapter.toJson(writer, value.textColor)
    // The value is written under borderColor, so fromJson reading this output puts it back in
    // topDividerColor.
    writer.name("borderColor")
    intAtArgbColorAdapter.toJson(writer, value.topDividerColor)
    writer.name("sectionDividerColor")
    intAtArgbColorAdapter.toJson(writer, value.sectionDividerColor)
    writer.name("backgroundColor")
    intAtArgbColorAdapter.toJson(writer, value.backgroundColor)
    writer.endObject()
  }
}
