/*
 * Converts SlimLayoutParams to and from a JSON object for Moshi. Each property has its own Int
 * adapter, looked up with the qualifier annotation on a matching field, so any conversion
 * registered for that qualifier applies. fromJson records which properties were seen in a bitmask.
 * When all five were seen it calls the plain constructor. Otherwise it calls the Kotlin defaults
 * constructor, found by reflection and cached, so missing properties take their declared defaults.
 * toJson writes all five properties every time.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlimLayoutParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SlimLayoutParams>() {
    @Volatile
    private var constructorRef: Constructor<SlimLayoutParams>? = null

    /**
     * selectName returns the index in this list, so the order here must match the 0 to 4 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("direction", "wrap",
            "justifyContent", "alignContent", "alignItems")

    @field:JsonFlexDirection
    private val intAtJsonFlexDirectionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonFlexDirectionAdapter"), "direction")

    @field:JsonFlexWrap
    private val intAtJsonFlexWrapAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonFlexWrapAdapter"), "wrap")

    @field:JsonJustifyContent
    private val intAtJsonJustifyContentAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonJustifyContentAdapter"), "justifyContent")

    @field:JsonAlignContent
    private val intAtJsonAlignContentAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonAlignContentAdapter"), "alignContent")

    @field:JsonAlignItems
    private val intAtJsonAlignItemsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonAlignItemsAdapter"), "alignItems")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SlimLayoutParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SlimLayoutParams {
        // These zeros only reach the plain constructor when every property was read anyway; on the
        // defaults path, bits still set in mask0 make the constructor ignore them.
        var direction: Int? = 0
        var wrap: Int? = 0
        var justifyContent: Int? = 0
        var alignContent: Int? = 0
        var alignItems: Int? = 0
        // Starts with all bits set; reading a property clears its bit, from 0x1 for direction up
        // to 0x10 for alignItems, and a set bit tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, so null
                    // and absent are handled differently.
                    direction = intAtJsonFlexDirectionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("direction", "direction", reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    wrap = intAtJsonFlexWrapAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wrap", "wrap", reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    justifyContent = intAtJsonJustifyContentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("justifyContent", "justifyContent", reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    alignContent = intAtJsonAlignContentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("alignContent", "alignContent", reader)
                    mask0 = mask0 and (0x8).inv()
                }
                4 -> {
                    alignItems = intAtJsonAlignItemsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("alignItems", "alignItems", reader)
                    mask0 = mask0 and (0x10).inv()
                }
                -1 -> {
                    // Keys not in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means all five properties were present, so no defaults are needed
        return if (mask0 == -32) {
            SlimLayoutParams(
                direction = direction as Int,
                wrap = wrap as Int,
                justifyContent = justifyContent as Int,
                alignContent = alignContent as Int,
                alignItems = alignItems as Int,
            )
        } else {
            // Example: if only wrap is present, mask0 is -1 with bit 0x2 cleared, which is -3, so
            // direction, justifyContent, alignContent and alignItems take their defaults. The
            // constructor's parameters are the five ints, the mask and a marker, in that order.
            val localConstructor: Constructor<SlimLayoutParams> = this.constructorRef
                    ?: SlimLayoutParams::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that sets the defaults constructor
            // apart from the plain one.
            localConstructor.newInstance(
                direction,
                wrap,
                justifyContent,
                alignContent,
                alignItems,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SlimLayoutParams?) {
        // A null value is rejected here; callers that need to write null must use a nullSafe
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Default values are written too, so the output always has all five keys.
        writer.name("direction")
        intAtJsonFlexDirectionAdapter.toJson(writer, value_.direction)
        writer.name("wrap")
        intAtJsonFlexWrapAdapter.toJson(writer, value_.wrap)
        writer.name("justifyContent")
        intAtJsonJustifyContentAdapter.toJson(writer, value_.justifyContent)
        writer.name("alignContent")
        intAtJsonAlignContentAdapter.toJson(writer, value_.alignContent)
        writer.name("alignItems")
        intAtJsonAlignItemsAdapter.toJson(writer, value_.alignItems)
        writer.endObject()
    }
}
