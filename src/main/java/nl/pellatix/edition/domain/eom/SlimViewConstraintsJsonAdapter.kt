/*
 * Reads and writes SlimViewConstraints as a JSON object with the keys order, grow, shrink,
 * alignSelf and basisPercent. fromJson decodes each known key with an int, float or
 * alignSelf-qualified adapter and records in mask0 which keys it saw. It then builds the value
 * directly when all five keys were present, or otherwise through a reflectively found defaults
 * constructor. toJson writes all five keys.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [SlimViewConstraints].
 */
public class SlimViewConstraintsJsonAdapter(moshi: Moshi) :
  JsonAdapter<SlimViewConstraints>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order", "grow", "shrink",
      "alignSelf", "basisPercent")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "grow")

  @field:JsonAlignSelf
  private val intAtJsonAlignSelfAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java,
      Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonAlignSelfAdapter"),
      "alignSelf")

  @Volatile
  private var constructorRef: Constructor<SlimViewConstraints>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SlimViewConstraints").append(')') }

  public override fun fromJson(reader: JsonReader): SlimViewConstraints {
    // These starting zeros are never kept as results: a key that is not read keeps its mask bit
    // set, and the constructor then puts the declared default in its place.
    var order: Int? = 0

    var grow: Float? = 0.0f

    var shrink: Float? = 0.0f

    var alignSelf: Int? = 0

    var basisPercent: Float? = 0.0f
    // All bits start set; each decoded key clears its own bit, from bit 0 for order up to bit 4
    // for basisPercent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null for any key throws instead of falling back to the default.
          order = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("order", "order", reader)
          mask0 = mask0 and 0xffff_fffe.toInt()
        }
        1 -> {
          grow = this.floatAdapter.fromJson(reader) ?: throw unexpectedNull("grow", "grow", reader)
          mask0 = mask0 and 0xffff_fffd.toInt()
        }
        2 -> {
          shrink = this.floatAdapter.fromJson(reader) ?: throw unexpectedNull("shrink", "shrink",
              reader)
          mask0 = mask0 and 0xffff_fffb.toInt()
        }
        3 -> {
          alignSelf = this.intAtJsonAlignSelfAdapter.fromJson(reader) ?: throw unexpectedNull(
              "alignSelf", "alignSelf", reader)
          mask0 = mask0 and 0xffff_fff7.toInt()
        }
        4 -> {
          basisPercent = this.floatAdapter.fromJson(reader) ?: throw unexpectedNull("basisPercent",
              "basisPercent", reader)
          mask0 = mask0 and 0xffff_ffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all five low bits are cleared, that is, when every key was present.
    if (mask0 == 0xffff_ffe0.toInt()) {
      return SlimViewConstraints(
        order = order!!,
        grow = grow!!,
        shrink = shrink!!,
        alignSelf = alignSelf!!,
        basisPercent = basisPercent!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then construct the instance.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SlimViewConstraints::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this@SlimViewConstraintsJsonAdapter.constructorRef = it
      }
      // Example: {"grow":1.5} leaves mask0 at 0xffff_fffd, so order, shrink, alignSelf and
      // basisPercent take 1, 1.0f, -1 and -1.0f, while grow is 1.5.
      return localConstructor.newInstance(
          /* p0 = */ order,
          /* p1 = */ grow,
          /* p2 = */ shrink,
          /* p3 = */ alignSelf,
          /* p4 = */ basisPercent,
          /* p5 = */ mask0,
          /* p6 = */ null
      )
    }
  }

  /**
   * Every field is written, including those equal to their defaults, so reading the output back
   * with fromJson takes the direct constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: SlimViewConstraints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    this.intAdapter.toJson(writer, value_.order)
    writer.name("grow")
    this.floatAdapter.toJson(writer, value_.grow)
    writer.name("shrink")
    this.floatAdapter.toJson(writer, value_.shrink)
    writer.name("alignSelf")
    this.intAtJsonAlignSelfAdapter.toJson(writer, value_.alignSelf)
    writer.name("basisPercent")
    this.floatAdapter.toJson(writer, value_.basisPercent)
    writer.endObject()
  }
}
