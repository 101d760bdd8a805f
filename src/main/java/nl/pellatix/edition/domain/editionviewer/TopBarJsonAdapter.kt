/*
 * Converts a TopBar to and from a JSON object, with height required and customTitle, teaser and
 * balcony optional. The enum fields go through Moshi enum adapters that match constant names
 * exactly. Teaser and balcony share one untyped adapter, which yields plain maps, lists, strings,
 * numbers or booleans. Unknown keys are skipped when reading.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopBarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopBar>() {
  /**
   * selectName returns the index in this list, so it must stay in step with the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "customTitle", "teaser",
      "balcony")

  private val topBarHeightAdapter: JsonAdapter<TopBarHeight> = moshi.adapter(TopBarHeight::class.java,
      emptySet(), "height")

  private val nullableTopBarCustomTitleAdapter: JsonAdapter<TopBarCustomTitle?> =
      moshi.adapter(TopBarCustomTitle::class.java, emptySet(), "customTitle")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "teaser")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("TopBar").append(')') }

  override fun fromJson(reader: JsonReader): TopBar {
    var height: TopBarHeight? = null
    var customTitle: TopBarCustomTitle? = null
    var teaser: Any? = null
    var balcony: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          height = topBarHeightAdapter.fromJson(reader)
          // An explicit null fails here; an absent height fails after the loop through
          // missingProperty.
          if (height == null) {
            throw Util.unexpectedNull("height", "height", reader)
          }
        }
        1 -> customTitle = nullableTopBarCustomTitleAdapter.fromJson(reader)
        2 -> teaser = nullableAnyAdapter.fromJson(reader)
        3 -> balcony = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopBar(
        height = height ?: throw Util.missingProperty("height", "height", reader),
        customTitle = customTitle,
        teaser = teaser,
        balcony = balcony
    )
  }

  /**
   * Every key is written in a fixed order; whether null values appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TopBar?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    topBarHeightAdapter.toJson(writer, value_.height)
    writer.name("customTitle")
    nullableTopBarCustomTitleAdapter.toJson(writer, value_.customTitle)
    writer.name("teaser")
    nullableAnyAdapter.toJson(writer, value_.teaser)
    writer.name("balcony")
    nullableAnyAdapter.toJson(writer, value_.balcony)
    writer.endObject()
  }
}
