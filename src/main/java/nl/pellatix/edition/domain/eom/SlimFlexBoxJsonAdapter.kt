/*
 * Converts SlimFlexBox to and from a JSON object with Moshi, handing each property to a nested
 * adapter obtained once from the Moshi instance. Reading walks the object's names and records in a
 * bitmask which properties that have defaults were present. It then builds the object with the
 * primary constructor when all of them were present. Otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached in constructorRef. Writing emits all ten properties
 * in declaration order.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlimFlexBoxJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SlimFlexBox>() {
    /**
     * The order of these names fixes the indexes selectName returns, and those indexes equal the
     * constructor parameter positions, so bit n of the mask belongs to the name at index n;
     * reordering this list breaks both the when branches and the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layout",
            "backgroundColor", "background", "gradient", "contents", "dimensionRatio", "paddingTop",
            "paddingLeft", "paddingRight", "paddingBottom")

    private val slimLayoutParamsAdapter: JsonAdapter<SlimLayoutParams> =
            moshi.adapter(SlimLayoutParams::class.java, emptySet(), "layout")

    // The qualifier is read back from this field to build the adapter.
    @field:JsonRgbaColor
    private val intAtJsonRgbaColorAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
                    "intAtJsonRgbaColorAdapter"), "backgroundColor")

    /**
     * The background and gradient adapters are typed nullable, so a JSON null just sets the
     * property to null, whereas a null for any other property throws unexpectedNull.
     */
    private val nullableSlimBackgroundAdapter: JsonAdapter<SlimBackground?> =
            moshi.adapter(SlimBackground::class.java, emptySet(), "background")

    private val nullableSlimGradientAdapter: JsonAdapter<SlimGradient?> =
            moshi.adapter(SlimGradient::class.java, emptySet(), "gradient")

    private val listOfSlimViewAdapter: JsonAdapter<List<SlimView>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SlimView::class.java),
                    emptySet(), "contents")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, emptySet(), "dimensionRatio")

    /**
     * Shared by all four paddings; unlike the backgroundColor adapter it carries no qualifier, so
     * paddings are read as plain ints.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "paddingTop")

    @Volatile
    private var constructorRef: Constructor<SlimFlexBox>? = null

    /**
     * Capacity 33 is exactly the text's length: 21 for the prefix, 11 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SlimFlexBox").append(')')
    }

    override fun fromJson(reader: JsonReader): SlimFlexBox {
        // The starting values of properties with defaults are placeholders: the synthetic
        // constructor ignores any placeholder whose mask bit is still set, so a missing
        // dimensionRatio yields 1.0, not this 0.0.
        var layout: SlimLayoutParams? = null
        var backgroundColor: Int? = 0
        var background: SlimBackground? = null
        var gradient: SlimGradient? = null
        var contents: List<SlimView>? = null
        var dimensionRatio: Double? = 0.0
        var paddingTop: Int? = 0
        var paddingLeft: Int? = 0
        var paddingRight: Int? = 0
        var paddingBottom: Int? = 0
        // All bits start set, meaning every parameter counts as missing; reading a property with a
        // default clears bit 1 shl its parameter index, e.g. paddingTop at index 6 clears 0x40.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values, nested objects included, are skipped rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // layout and contents have no default and set no mask bit, so their absence is
                    // caught only after the loop, through missingProperty.
                    layout = slimLayoutParamsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("layout", "layout", reader)
                }
                1 -> {
                    backgroundColor = intAtJsonRgbaColorAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> background = nullableSlimBackgroundAdapter.fromJson(reader)
                3 -> gradient = nullableSlimGradientAdapter.fromJson(reader)
                4 -> contents = listOfSlimViewAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("contents", "contents", reader)
                5 -> {
                    dimensionRatio = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("dimensionRatio", "dimensionRatio", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    paddingTop = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingTop", "paddingTop", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    paddingLeft = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingLeft", "paddingLeft", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    paddingRight = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingRight", "paddingRight", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    paddingBottom = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingBottom", "paddingBottom", reader)
                    mask = mask and 0x00000200.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc1d is -1 with bits 1, 5, 6, 7, 8 and 9 cleared (0x3e2); if only paddingTop was
        // absent, the mask stays 0xfffffc5d and the reflective path runs instead.
        if (mask == 0xfffffc1d.toInt()) {
            // All parameters with defaults were set, so the primary constructor can be called directly.
            return SlimFlexBox(
                    layout = layout ?: throw Util.missingProperty("layout", "layout", reader),
                    backgroundColor = backgroundColor!!,
                    background = background,
                    gradient = gradient,
                    contents = contents ?: throw Util.missingProperty("contents", "contents",
                            reader),
                    dimensionRatio = dimensionRatio!!,
                    paddingTop = paddingTop!!,
                    paddingLeft = paddingLeft!!,
                    paddingRight = paddingRight!!,
                    paddingBottom = paddingBottom!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<SlimFlexBox> =
                this.constructorRef ?: SlimFlexBox::class.java.getDeclaredConstructor(
                SlimLayoutParams::class.java,
                Int::class.java,
                SlimBackground::class.java,
                SlimGradient::class.java,
                List::class.java,
                Double::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The lookup above lists the ten parameter types plus one int for the mask and the marker
        // class. The bits still set in mask tell the constructor which parameters get their
        // declared defaults, and the trailing null fills the marker slot; a missing layout or
        // contents still throws before the call.
        return localConstructor.newInstance(
                layout ?: throw Util.missingProperty("layout", "layout", reader),
                backgroundColor,
                background,
                gradient,
                contents ?: throw Util.missingProperty("contents", "contents", reader),
                dimensionRatio,
                paddingTop,
                paddingLeft,
                paddingRight,
                paddingBottom,
                mask,
                /* DefaultConstructorMarker */ null)
    }

    override fun toJson(writer: JsonWriter, value_: SlimFlexBox?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even when it equals its default, so reading this output back
        // clears all six default bits and takes the primary-constructor path.
        writer.beginObject()
        writer.name("layout")
        slimLayoutParamsAdapter.toJson(writer, value_.layout)
        writer.name("backgroundColor")
        intAtJsonRgbaColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("background")
        nullableSlimBackgroundAdapter.toJson(writer, value_.background)
        writer.name("gradient")
        nullableSlimGradientAdapter.toJson(writer, value_.gradient)
        writer.name("contents")
        listOfSlimViewAdapter.toJson(writer, value_.contents)
        writer.name("dimensionRatio")
        doubleAdapter.toJson(writer, value_.dimensionRatio)
        writer.name("paddingTop")
        intAdapter.toJson(writer, value_.paddingTop)
        writer.name("paddingLeft")
        intAdapter.toJson(writer, value_.paddingLeft)
        writer.name("paddingRight")
        intAdapter.toJson(writer, value_.paddingRight)
        writer.name("paddingBottom")
        intAdapter.toJson(writer, value_.paddingBottom)
        writer.endObject()
    }
}
