/*
 * Converts EpisodeResponse.FutureBroadcast objects to and from JSON with Moshi. fromJson reads
 * keys in any order into nullable locals and skips unknown ones. Once the object closes, it calls
 * the constructor directly with named arguments, throwing if uuid, from, title or channelSeoKey is
 * missing. The three Int fields are optional, and an absent key and a JSON null both leave them
 * null. toJson writes all seven keys in a fixed order.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EpisodeResponse_FutureBroadcastJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EpisodeResponse.FutureBroadcast>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "from", "title", "order",
      "seasonOrder", "seasonTotalNumberOfEpisodes", "channelSeoKey")

  /**
   * One adapter serves uuid, title and channelSeoKey, and each caller turns a null result into
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  /**
   * from is a primitive long, so a JSON null for it throws rather than leaving the field unset.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "from")

  /**
   * javaObjectType selects the boxed Integer adapter, so null is a legal value for order,
   * seasonOrder and seasonTotalNumberOfEpisodes.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "order")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("EpisodeResponse.FutureBroadcast").append(')') }

  public override fun fromJson(reader: JsonReader): EpisodeResponse.FutureBroadcast {
    var uuid: String? = null
    // The boxed Long lets an absent "from" be told apart from 0 when the constructor is called.
    var from: Long? = null
    var title: String? = null
    var order: Int? = null
    var seasonOrder: Int? = null
    var seasonTotalNumberOfEpisodes: Int? = null
    var channelSeoKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> from = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> order = nullableIntAdapter.fromJson(reader)
        4 -> seasonOrder = nullableIntAdapter.fromJson(reader)
        5 -> seasonTotalNumberOfEpisodes = nullableIntAdapter.fromJson(reader)
        6 -> channelSeoKey = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("channelSeoKey", "channelSeoKey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every parameter is passed explicitly, so no mask or reflected constructor is needed. Absent
    // optional fields arrive as null.
    return EpisodeResponse.FutureBroadcast(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        from = from ?: throw Util.missingProperty("from", "from", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        order = order,
        seasonOrder = seasonOrder,
        seasonTotalNumberOfEpisodes = seasonTotalNumberOfEpisodes,
        channelSeoKey = channelSeoKey ?: throw Util.missingProperty("channelSeoKey", "channelSeoKey",
            reader)
    )
  }

  /**
   * Null Ints are handed to the writer as null, and the writer's serializeNulls setting decides
   * whether those keys appear.
   */
  public override fun toJson(writer: JsonWriter, value: EpisodeResponse.FutureBroadcast?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("from")
    longAdapter.toJson(writer, value.from)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("order")
    nullableIntAdapter.toJson(writer, value.order)
    writer.name("seasonOrder")
    nullableIntAdapter.toJson(writer, value.seasonOrder)
    writer.name("seasonTotalNumberOfEpisodes")
    nullableIntAdapter.toJson(writer, value.seasonTotalNumberOfEpisodes)
    writer.name("channelSeoKey")
    stringAdapter.toJson(writer, value.channelSeoKey)
    writer.endObject()
  }
}
