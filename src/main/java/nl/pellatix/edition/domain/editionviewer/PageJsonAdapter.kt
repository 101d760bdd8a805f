/*
 * Converts Page to and from JSON through Moshi, delegating each field to an adapter obtained once
 * when the adapter is built. fromJson accepts keys in any order, collects them in locals, skips
 * unknown keys, and builds the Page after the object closes. toJson emits the four keys in a fixed
 * order. Only the rendering definition is required, and it is stored under the key
 * "derivedPageFields" rather than its property name.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
public class PageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Page>() {
  /**
   * Positions in this list are the indexes selectName returns, so reordering it means changing the
   * when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("teasers", "grid",
      "compositeProductionId", "derivedPageFields")

  /**
   * teasers and grid share this one adapter because both are nullable lists of arbitrary values;
   * the trailing "teasers" only labels the lookup and is not a JSON key.
   */
  private val nullableListOfAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "teasers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "compositeProductionId")

  private val pageRenderingDefinitionAdapter: JsonAdapter<PageRenderingDefinition> =
      moshi.adapter(PageRenderingDefinition::class.java, emptySet(), "renderingDefinition")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Page").append(')')
  }

  /**
   * teasers, grid and compositeProductionId stay null when their key is absent or holds JSON null,
   * and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): Page {
    var teasers: List<Any?>? = null
    var grid: List<Any?>? = null
    var compositeProductionId: String? = null
    var renderingDefinition: PageRenderingDefinition? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          teasers = nullableListOfAnyAdapter.fromJson(reader)
        }
        1 -> {
          grid = nullableListOfAnyAdapter.fromJson(reader)
        }
        2 -> {
          compositeProductionId = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // An explicit null fails at once with unexpectedNull, while a missing key fails after
          // endObject with missingProperty; both name the Kotlin property and the JSON key.
          renderingDefinition = pageRenderingDefinitionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("renderingDefinition", "derivedPageFields", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Page(
      teasers = teasers,
      grid = grid,
      compositeProductionId = compositeProductionId,
      renderingDefinition = renderingDefinition ?: throw
          Util.missingProperty("renderingDefinition", "derivedPageFields", reader)
    )
  }

  /**
   * Null lists and a null id are still passed to their adapters, so every key is emitted, and
   * "derivedPageFields" is used so the output reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: Page?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teasers")
    nullableListOfAnyAdapter.toJson(writer, value_.teasers)
    writer.name("grid")
    nullableListOfAnyAdapter.toJson(writer, value_.grid)
    writer.name("compositeProductionId")
    nullableStringAdapter.toJson(writer, value_.compositeProductionId)
    writer.name("derivedPageFields")
    pageRenderingDefinitionAdapter.toJson(writer, value_.renderingDefinition)
    writer.endObject()
  }
}
