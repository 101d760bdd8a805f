/*
 * Converts Edition objects to and from JSON objects with Moshi, handing each field to an adapter
 * fetched from the Moshi instance once at construction. Reading walks the object key by key, keeps
 * the value of each known key and skips any other key, then checks that the required id and
 * issueDate were found before building the Edition. Writing emits all four keys in a fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edition>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches in fromJson; the id travels under the JSON key _id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "sections", "compositeProductions", "issueDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfSectionAdapter: JsonAdapter<List<Section>?> =
      moshi.adapter<List<Section>?>(Types.newParameterizedType(List::class.java, Section::class.java), emptySet(), "sections")

  private val nullableListOfCompositeProductionAdapter: JsonAdapter<List<CompositeProduction>?> =
      moshi.adapter<List<CompositeProduction>?>(Types.newParameterizedType(List::class.java, CompositeProduction::class.java), emptySet(), "compositeProductions")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "issueDate")

  /**
   * The capacity 29 is the exact length of the result: 21 characters of prefix, 7 for Edition and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Edition").append(')')
  }

  override fun fromJson(reader: JsonReader): Edition {
      var id: String? = null
      var sections: List<Section>? = null
      var compositeProductions: List<CompositeProduction>? = null
      var issueDate: Long? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // A JSON null for _id or issueDate throws at once, while the two lists accept null; a
          // repeated key overwrites the earlier value.
          when (reader.selectName(options)) {
              0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
              1 -> sections = nullableListOfSectionAdapter.fromJson(reader)
              2 -> compositeProductions = nullableListOfCompositeProductionAdapter.fromJson(reader)
              3 -> issueDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issueDate", "issueDate", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // A key that never appeared leaves its local null, so a missing _id or issueDate throws
      // here, while missing lists simply become null.
      return Edition(
          id = id ?: throw Util.missingProperty("id", "_id", reader),
          sections = sections,
          compositeProductions = compositeProductions,
          issueDate = issueDate ?: throw Util.missingProperty("issueDate", "issueDate", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: Edition?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("_id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("sections")
      nullableListOfSectionAdapter.toJson(writer, value_.sections)
      writer.name("compositeProductions")
      nullableListOfCompositeProductionAdapter.toJson(writer, value_.compositeProductions)
      writer.name("issueDate")
      longAdapter.toJson(writer, value_.issueDate)
      writer.endObject()
  }
}
