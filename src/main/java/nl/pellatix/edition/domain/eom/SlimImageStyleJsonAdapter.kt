/*
 * Reads and writes SlimImageStyle as a JSON object with five keys, while tracking which parameters
 * with defaults the input actually supplied. fromJson starts with every bit of mask0 set and
 * clears bit 1 for storagePath or bit 4 for circleCrop when that key is read. When both were read,
 * it calls the constructor directly. Otherwise it looks up the synthetic defaults constructor
 * once, caches it in constructorRef, and passes it the mask so the constructor fills in defaults
 * for the bits still set. toJson writes every property back under its own name.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlimImageStyleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SlimImageStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "source",
        "storagePath",
        "width",
        "height",
        "circleCrop"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "source")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "width")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "circleCrop")

    /**
     * Volatile so that a constructor found by one thread is visible to others. Two threads racing
     * here may each look it up, which just repeats the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SlimImageStyle>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SlimImageStyle)"

    override fun fromJson(reader: JsonReader): SlimImageStyle {
        var source: String? = null
        var storagePath: String? = null
        var width: Int? = null
        var height: Int? = null
        // This false is only a placeholder when the key is absent: bit 4 stays set, so the
        // synthetic constructor applies the declared default instead.
        var circleCrop: Boolean? = false
        // A set bit n means parameter n takes its default. Only bits 1 and 4 belong to parameters
        // with defaults, and only they are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // source has no default and no mask bit, so a missing key leaves it null and
                    // it is passed on as null.
                    source = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    storagePath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // An explicit null fails here. A missing key fails later with missingProperty in
                // whichever constructor branch runs.
                2 -> width = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("width", "width", reader)
                3 -> height = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("height", "height", reader)
                4 -> {
                    circleCrop = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("circleCrop", "circleCrop", reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with both storagePath and circleCrop read, mask0 is -1 with 2 and 16 cleared,
        // which is 0xffffffed. With only storagePath read it is 0xfffffffd, so the reflective
        // branch runs and circleCrop gets its default.
        return if (mask0 == 0xffffffed.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            SlimImageStyle(
                source = source,
                storagePath = storagePath,
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height",
                    reader),
                circleCrop = circleCrop!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "UNCHECKED_CAST")
            val localConstructor: Constructor<SlimImageStyle> =
                this.constructorRef ?: SlimImageStyle::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments follow the synthetic signature: the five properties, then the mask,
            // then a null marker. This is why the lookup above uses the primitive Int and Boolean
            // types.
            localConstructor.newInstance(
                source,
                storagePath,
                width ?: throw Util.missingProperty("width", "width", reader),
                height ?: throw Util.missingProperty("height", "height", reader),
                circleCrop,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SlimImageStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("storagePath")
        nullableStringAdapter.toJson(writer, value_.storagePath)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("circleCrop")
        booleanAdapter.toJson(writer, value_.circleCrop)
        writer.endObject()
    }
}
