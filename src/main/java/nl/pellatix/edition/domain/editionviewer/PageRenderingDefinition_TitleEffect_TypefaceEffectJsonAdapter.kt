/*
 * Converts PageRenderingDefinition.TitleEffect.TypefaceEffect to and from a JSON object whose only
 * recognized key is type, a string. Every other key is skipped, so an object that also carries a
 * color reads here with the color dropped, and toJson writes type alone.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageRenderingDefinition_TitleEffect_TypefaceEffectJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageRenderingDefinition.TitleEffect.TypefaceEffect>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(
          String::class.java, emptySet(), "type")

  /**
   * 72 is the label's length: 21 for the prefix, 50 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(72) { append("GeneratedJsonAdapter(").append("PageRenderingDefinition.TitleEffect.TypefaceEffect").append(')') }

  override fun fromJson(reader: JsonReader): PageRenderingDefinition.TitleEffect.TypefaceEffect {
    reader.beginObject()
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for type throws at once. A missing key instead throws after the loop, once
          // the object is closed.
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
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
    return PageRenderingDefinition.TitleEffect.TypefaceEffect(
        type = type ?: throw Util.missingProperty("type", "type", reader)
        )
  }

  override fun toJson(writer: JsonWriter,
      value: PageRenderingDefinition.TitleEffect.TypefaceEffect?): Unit {
    // Callers that may hold a null need the nullSafe() wrapper named in the message, because this
    // method never writes JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
