/*
 * Converts BroadcastsResponse.Channel objects to and from JSON with Moshi, passing each field's
 * value to a typed delegate adapter. fromJson matches each key against the options table and keeps
 * values in locals. Once the object closes, it checks that the required fields were seen and
 * builds the channel through a reflected constructor that also takes a bit mask of defaulted
 * parameters. That constructor is looked up on the first read and kept in constructorRef. toJson
 * writes all seven keys in a fixed order.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BroadcastsResponse_ChannelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BroadcastsResponse.Channel>() {
  /**
   * selectName returns a key's index in this list, and the when branches in fromJson depend on
   * those indices, so the order here must not change on its own.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "seoKey", "uuid",
      "channelLogoUrl", "order", "liveStreamLinks", "broadcasts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Its result is stored even when null, while the other string fields throw unexpectedNull when
   * stringAdapter returns null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "channelLogoUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "order")

  private val listOfLinkAdapter: JsonAdapter<List<Link>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Link::class.java), emptySet(),
      "liveStreamLinks")

  private val listOfBroadcastAdapter: JsonAdapter<List<BroadcastsResponse.Broadcast>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BroadcastsResponse.Broadcast::class.java), emptySet(), "broadcasts")

  @Volatile
  private var constructorRef: Constructor<BroadcastsResponse.Channel>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BroadcastsResponse.Channel").append(')') }

  public override fun fromJson(reader: JsonReader): BroadcastsResponse.Channel {
    var name: String? = null
    var seoKey: String? = null
    var uuid: String? = null
    var channelLogoUrl: String? = null
    var order: Int = 0

    // Each set bit tells the constructor to use the default for that parameter, and -1 starts with
    // every bit set. Example: order is parameter index 4, and -1 and 0xffffffef clears bit 4
    // (value 16). If "order" never appears, the bit stays set and the 0 passed for it is ignored.
    var mask0 = -1
    var liveStreamLinks: List<Link>? = null
    var broadcasts: List<BroadcastsResponse.Broadcast>? = null

    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> seoKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seoKey",
            "seoKey", reader)
        2 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        3 -> channelLogoUrl = nullableStringAdapter.fromJson(reader)
        4 -> {
          order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
          // Clear the default bit for "order" so the constructor keeps the read value.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> liveStreamLinks = listOfLinkAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("liveStreamLinks", "liveStreamLinks", reader)
        6 -> broadcasts = listOfBroadcastAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("broadcasts", "broadcasts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These parameter types must match Channel's declared properties in order, followed by the
    // mask int and the marker. If a property changes without this list changing too,
    // getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<BroadcastsResponse.Channel> = this.constructorRef ?:
        BroadcastsResponse.Channel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required fields are checked only after the whole object is read. An absent channelLogoUrl is
    // passed as null.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        seoKey ?: throw Util.missingProperty("seoKey", "seoKey", reader),
        uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        channelLogoUrl,
        order,
        liveStreamLinks ?: throw Util.missingProperty("liveStreamLinks", "liveStreamLinks", reader),
        broadcasts ?: throw Util.missingProperty("broadcasts", "broadcasts", reader),
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * A null channelLogoUrl is handed to the writer as null, and the writer's serializeNulls setting
   * decides whether the key is emitted.
   */
  public override fun toJson(writer: JsonWriter, value: BroadcastsResponse.Channel?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("seoKey")
    stringAdapter.toJson(writer, value.seoKey)
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("channelLogoUrl")
    nullableStringAdapter.toJson(writer, value.channelLogoUrl)
    writer.name("order")
    intAdapter.toJson(writer, value.order)
    writer.name("liveStreamLinks")
    listOfLinkAdapter.toJson(writer, value.liveStreamLinks)
    writer.name("broadcasts")
    listOfBroadcastAdapter.toJson(writer, value.broadcasts)
    writer.endObject()
  }
}
