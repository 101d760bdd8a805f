/*
 * Converts EditionImageStyle to and from JSON so that omitted keys fall back to the data class
 * defaults. fromJson records in a bit mask which defaulted properties were read. If all three were
 * read, it calls the constructor directly. Otherwise it calls the Kotlin defaults constructor
 * through reflection, which is looked up once and then cached. toJson writes all five keys.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EditionImageStyleJsonAdapter(moshi: Moshi) : JsonAdapter<EditionImageStyle>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("source", "storagePath", "width", "height",
            "circleCrop")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "source")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "width")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "circleCrop")

    @Volatile
    private var constructorRef: Constructor<EditionImageStyle>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EditionImageStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): EditionImageStyle {
        reader.beginObject()
        var source: String? = null
        var storagePath: String? = null
        var width: Int? = null
        var height: Int? = null
        var circleCrop: Boolean = false
        // All bits start set; bits 1, 2 and 16 stand for source, storagePath and circleCrop
        // (parameter positions 0, 1 and 4), and a bit still set tells the defaults constructor to
        // use that parameter's default.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    storagePath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                // Width and height have no mask bit: an explicit null throws here, and an absent
                // key is caught later by missingProperty.
                2 -> width = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("width", "width", reader)
                3 -> height = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("height", "height", reader)
                4 -> {
                    // An explicit null is rejected even though circleCrop has a default; only a
                    // missing key falls back to false.
                    circleCrop = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("circleCrop", "circleCrop", reader)
                    mask0 = mask0 and (16.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly
        if (mask0 == -20) {
            return EditionImageStyle(
                source = source,
                storagePath = storagePath,
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader),
                circleCrop = circleCrop
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<EditionImageStyle>? = this.constructorRef
            // The volatile field lets other threads see a constructor once it is stored; if two
            // threads both find it null, each repeats the same lookup.
            if (localConstructor == null) {
                // The signature is the five property types plus an Int mask and the marker type,
                // matching the constructor Kotlin generates for default arguments.
                val tmpConstructor = EditionImageStyle::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                localConstructor = tmpConstructor
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter; for every parameter whose mask bit is
            // still set, the value passed is ignored and the default is used.
            var result: EditionImageStyle = localConstructor.newInstance(
                source,
                storagePath,
                width ?: throw Util.missingProperty("width", "width", reader),
                height ?: throw Util.missingProperty("height", "height", reader),
                circleCrop,
                mask0,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditionImageStyle?) {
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
