/*
 * Converts PageRenderingDefinition to and from JSON. header, fullscreen and navigation are
 * required, and grid is kept as an untyped, nullable value. fromJson gathers fields into nullable
 * locals while walking the object and checks the required ones only after endObject, so key order
 * in the input does not matter. Header and Navigation are handled by whatever adapters Moshi
 * supplies for them, and toJson writes all four keys in a fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
public class PageRenderingDefinitionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PageRenderingDefinition>() {
  /**
   * Positions match the when branches in fromJson: header 0, fullscreen 1, grid 2, navigation 3;
   * any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("header", "fullscreen", "grid",
      "navigation")

  private val headerAdapter: JsonAdapter<PageRenderingDefinition.Header> =
      moshi.adapter(PageRenderingDefinition.Header::class.java, emptySet(), "header")

  /**
   * Looked up with the boxed Boolean class, so a JSON null comes back as null, which fromJson
   * rejects with unexpectedNull instead of treating it as false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "fullscreen")

  /**
   * grid is read as Any?, so its JSON shape is kept as Moshi's generic values (maps, lists,
   * strings, Double numbers, booleans) rather than a typed object.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "grid")

  private val navigationAdapter: JsonAdapter<PageRenderingDefinition.Navigation> =
      moshi.adapter(PageRenderingDefinition.Navigation::class.java, emptySet(), "navigation")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PageRenderingDefinition").append(')')
  }

  /**
   * An absent field stays null here. The required ones then throw missingProperty in argument
   * order, so an object with only "header" and "navigation" fails on fullscreen.
   */
  override fun fromJson(reader: JsonReader): PageRenderingDefinition {
    var header: PageRenderingDefinition.Header? = null
    var fullscreen: Boolean? = null
    var grid: Any? = null
    var navigation: PageRenderingDefinition.Navigation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          header = headerAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("header", "header", reader)
        }
        1 -> {
          fullscreen = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fullscreen", "fullscreen", reader)
        }
        // An absent grid key and an explicit null both leave grid null, and it is the only field
        // allowed to stay that way.
        2 -> {
          grid = nullableAnyAdapter.fromJson(reader)
        }
        3 -> {
          navigation = navigationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("navigation", "navigation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PageRenderingDefinition(
      header = header ?: throw Util.missingProperty("header", "header", reader),
      fullscreen = fullscreen ?: throw Util.missingProperty("fullscreen", "fullscreen", reader),
      grid = grid,
      navigation = navigation ?: throw Util.missingProperty("navigation", "navigation", reader)
    )
  }

  /**
   * A null definition is refused; grid is written even when null, so the output always carries all
   * four keys.
   */
  override fun toJson(writer: JsonWriter, value_: PageRenderingDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    headerAdapter.toJson(writer, value_.header)
    writer.name("fullscreen")
    booleanAdapter.toJson(writer, value_.fullscreen)
    writer.name("grid")
    nullableAnyAdapter.toJson(writer, value_.grid)
    writer.name("navigation")
    navigationAdapter.toJson(writer, value_.navigation)
    writer.endObject()
  }
}
