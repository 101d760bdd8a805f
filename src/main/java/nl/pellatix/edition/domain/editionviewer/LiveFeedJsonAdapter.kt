/*
 * Reads and writes LiveFeed as JSON through Moshi, handing the "data" list and the "updatedAt"
 * string to adapters taken from the Moshi instance. fromJson walks the object once, skips keys it
 * does not know, and tracks in a bit mask whether updatedAt was present. When it was present, the
 * plain constructor is used. Otherwise a cached reflective constructor is used, so LiveFeed's own
 * default for updatedAt applies.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class LiveFeedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LiveFeed>() {
  /**
   * Positions here are the indexes selectName returns: "data" is 0 and "updatedAt" is 1, matching
   * the when branches in fromJson, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "updatedAt")

  private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Any::class.java), emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "updatedAt")

  @Volatile
  private var constructorRef: Constructor<LiveFeed>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LiveFeed").append(')')
  }

  override fun fromJson(reader: JsonReader): LiveFeed {
    var data_: List<Any>? = null
    var updatedAt: String? = null
    // Every bit starts set, meaning "use the default"; bit 1 (0x2) stands for updatedAt, the
    // second parameter. data has no bit because it is required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data fails here with unexpectedNull, while an absent data key fails
        // later with missingProperty.
        0 -> data_ = listOfAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        1 -> {
            updatedAt = nullableStringAdapter.fromJson(reader)
            // updatedAt was given, so its default value must not be used
            mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: once updatedAt is read, -1 and 0x2.inv() gives 0xfffffffd, so the plain constructor
    // runs; an explicit JSON null for updatedAt also takes this path and passes null rather than
    // the default.
    if (mask0 == 0xfffffffd.toInt()) {
      return LiveFeed(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        updatedAt = updatedAt
      )
    }
    // Reaching here means bit 1 is still set, so the mask passed to this constructor tells
    // LiveFeed to fill in updatedAt itself.
    val localConstructor = this.constructorRef ?: LiveFeed::class.java.getDeclaredConstructor(
        List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER )
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
      data_ ?: throw Util.missingProperty("data_", "data", reader),
      updatedAt,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A null LiveFeed is refused rather than written; otherwise both keys are written in fixed
   * order, including a null updatedAt.
   */
  override fun toJson(writer: JsonWriter, value_: LiveFeed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfAnyAdapter.toJson(writer, value_.data)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
