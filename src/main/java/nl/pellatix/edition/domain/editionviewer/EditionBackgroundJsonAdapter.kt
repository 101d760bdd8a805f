/*
 * Converts EditionBackground to and from JSON with Moshi while keeping the class's defaults for
 * storagePath and scaleType. fromJson records in a bit mask which of the defaulted keys appeared.
 * When both were present, it calls the normal constructor. Otherwise it calls the Kotlin
 * default-arguments constructor through reflection, so missing values get their declared defaults.
 * The scaleType adapter is obtained with the JsonScaleType qualifier taken from its own annotated
 * field, so reading and writing use the same custom conversion.
 */
package nl.pellatix.edition.domain.editionviewer

import android.widget.ImageView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.pellatix.edition.domain.eom.JsonScaleType
import java.lang.reflect.Constructor

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
public class EditionBackgroundJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditionBackground>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source", "storagePath",
      "scaleType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "storagePath")

  // Qualifier is read back from this field by name
  @field:JsonScaleType
  private val scaleTypeAtJsonScaleTypeAdapter: JsonAdapter<ImageView.ScaleType> = moshi.adapter(
        ImageView.ScaleType::class.java, Types.getFieldJsonQualifierAnnotations(EditionBackgroundJsonAdapter::class.java,
        "scaleTypeAtJsonScaleTypeAdapter"), "scaleType")

  @Volatile
  private var constructorRef: Constructor<EditionBackground>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EditionBackground").append(')') }

  public override fun fromJson(reader: JsonReader): EditionBackground {
    var source: String? = null
    var storagePath: String? = null
    var scaleType: ImageView.ScaleType? = null
    // Starts with every bit set; bit 1 stands for storagePath and bit 2 for scaleType, and each is
    // cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
              "source", reader)
        1 -> {
          storagePath = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null for scaleType is rejected rather than falling back to CENTER_CROP.
          scaleType = scaleTypeAtJsonScaleTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("scaleType", "scaleType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals -1 with bits 1 and 2 cleared (-1 and ~2 and ~4 gives 0xfffffff9), meaning both
    // defaulted keys were present.
    if (mask0 == 0xfffffff9.toInt()) {
      return EditionBackground(
          source = source ?: throw Util.missingProperty("source", "source", reader),
          storagePath = storagePath,
          scaleType = scaleType as ImageView.ScaleType
      )
    } else {
      // Example: JSON with only source leaves mask0 at -1, so the set bits 1 and 2 make the
      // constructor use null and CENTER_CROP. The constructor found by reflection is cached in
      // constructorRef.
      val localConstructor: Constructor<EditionBackground> = this.constructorRef ?:
          EditionBackground::class.java.getDeclaredConstructor(String::class.java, String::class.java, ImageView.ScaleType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          source ?: throw Util.missingProperty("source", "source", reader),
          storagePath,
          scaleType,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EditionBackground?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("storagePath")
    nullableStringAdapter.toJson(writer, value_.storagePath)
    writer.name("scaleType")
    scaleTypeAtJsonScaleTypeAdapter.toJson(writer, value_.scaleType)
    writer.endObject()
  }
}
