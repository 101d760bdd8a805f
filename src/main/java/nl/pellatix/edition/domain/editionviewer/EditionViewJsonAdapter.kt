/*
 * Converts EditionView objects to and from JSON with Moshi, handing each field to a child adapter
 * that is fetched once from the Moshi instance when the adapter is built. Reading matches each
 * name against a fixed options table and keeps each value in a local variable. A bit mask records
 * which of the five defaulted parameters were present: the four paddings and src. When all five
 * were read, the data class constructor is called directly; otherwise a defaults constructor,
 * found by reflection and cached, fills in the missing ones. Writing always emits all eleven
 * fields in one fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditionViewJsonAdapter(moshi: Moshi) : JsonAdapter<EditionView>() {
    /**
     * Order matters here, because selectName returns the index of the matched name in this list
     * and the branches in fromJson are keyed by those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "paddingLeft",
        "paddingRight", "paddingTop", "paddingBottom", "textStyle", "imageStyle", "spacerStyle",
        "constraints", "src")

    /**
     * The third argument is only the property name Moshi uses in error messages, and this non-null
     * adapter serves only type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * This one Int adapter is shared by all four padding fields, even though it is requested under
     * the paddingLeft name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "paddingLeft")

    private val nullableEditionTextStyleAdapter: JsonAdapter<EditionTextStyle?> =
        moshi.adapter(EditionTextStyle::class.java, emptySet(), "textStyle")

    private val nullableEditionImageStyleAdapter: JsonAdapter<EditionImageStyle?> =
        moshi.adapter(EditionImageStyle::class.java, emptySet(), "imageStyle")

    private val nullableEditionSpacerStyleAdapter: JsonAdapter<EditionSpacerStyle?> =
        moshi.adapter(EditionSpacerStyle::class.java, emptySet(), "spacerStyle")

    private val editionViewConstraintsAdapter: JsonAdapter<EditionViewConstraints> =
        moshi.adapter(EditionViewConstraints::class.java, emptySet(), "constraints")

    private val nullableEditionSourceAdapter: JsonAdapter<EditionSource?> =
        moshi.adapter(EditionSource::class.java, emptySet(), "src")

    @Volatile
    private var constructorRef: Constructor<EditionView>? = null

    /**
     * The capacity 33 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters,
     * "EditionView" is 11 and ")" is 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EditionView").append(')')
    }

    override fun fromJson(reader: JsonReader): EditionView {
        var type: String? = null
        var text: String? = null
        // If a padding is absent, its mask bit stays set and the defaults constructor uses the
        // parameter's declared default in place of this 0.
        var paddingLeft: Int? = 0
        var paddingRight: Int? = 0
        var paddingTop: Int? = 0
        var paddingBottom: Int? = 0
        var textStyle: EditionTextStyle? = null
        var imageStyle: EditionImageStyle? = null
        var spacerStyle: EditionSpacerStyle? = null
        var constraints: EditionViewConstraints? = null
        var src: EditionSource? = null
        // All bits start set, and each defaulted parameter clears its own bit when it is read
        // (paddingLeft bit 2, paddingRight 3, paddingTop 4, paddingBottom 5, src 10), so a bit
        // still set afterwards means the default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped along with their values, and a name that repeats simply
            // overwrites its local, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for type throws at once, while a type that is absent is
                // only caught after endObject, through missingProperty.
                0 -> type = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                // text and the three styles accept null and have no mask bit, so an absent field
                // and an explicit null both reach the constructor as null.
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> {
                    paddingLeft = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingLeft", "paddingLeft", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    paddingRight = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingRight", "paddingRight", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    paddingTop = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingTop", "paddingTop", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    paddingBottom = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paddingBottom", "paddingBottom", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> textStyle = nullableEditionTextStyleAdapter.fromJson(reader)
                7 -> imageStyle = nullableEditionImageStyleAdapter.fromJson(reader)
                8 -> spacerStyle = nullableEditionSpacerStyleAdapter.fromJson(reader)
                9 -> constraints = editionViewConstraintsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("constraints", "constraints", reader)
                10 -> {
                    // src may be null and still clears bit 10, so an explicit null replaces src's
                    // default, while an absent src keeps the default.
                    src = nullableEditionSourceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffbc3 is -1 with bits 2, 3, 4, 5 and 10 cleared (that is, the inverse of 0x43C), so
        // this matches only when all four paddings and src were present in the JSON.
        if (mask0 == 0xfffffbc3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EditionView(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    text = text,
                    paddingLeft = paddingLeft as Int,
                    paddingRight = paddingRight as Int,
                    paddingTop = paddingTop as Int,
                    paddingBottom = paddingBottom as Int,
                    textStyle = textStyle,
                    imageStyle = imageStyle,
                    spacerStyle = spacerStyle,
                    constraints = constraints ?: throw
                            Util.missingProperty("constraints", "constraints", reader),
                    src = src
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor so missing properties get
            // their default values
            val localConstructor: Constructor<EditionView> = this.constructorRef
                    ?: EditionView::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, EditionTextStyle::class.java,
                            EditionImageStyle::class.java, EditionSpacerStyle::class.java,
                            EditionViewConstraints::class.java, EditionSource::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Passing mask0 makes the constructor use the declared default for each parameter
            // whose bit is still set, and type and constraints are checked for null before the
            // instance is created.
            return localConstructor.newInstance(
                    type ?: throw Util.missingProperty("type", "type", reader),
                    text,
                    paddingLeft,
                    paddingRight,
                    paddingTop,
                    paddingBottom,
                    textStyle,
                    imageStyle,
                    spacerStyle,
                    constraints ?: throw Util.missingProperty("constraints", "constraints", reader),
                    src,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditionView?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven names are written in options order; for null values, Moshi's JsonWriter drops
        // the name unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("paddingLeft")
        intAdapter.toJson(writer, value_.paddingLeft)
        writer.name("paddingRight")
        intAdapter.toJson(writer, value_.paddingRight)
        writer.name("paddingTop")
        intAdapter.toJson(writer, value_.paddingTop)
        writer.name("paddingBottom")
        intAdapter.toJson(writer, value_.paddingBottom)
        writer.name("textStyle")
        nullableEditionTextStyleAdapter.toJson(writer, value_.textStyle)
        writer.name("imageStyle")
        nullableEditionImageStyleAdapter.toJson(writer, value_.imageStyle)
        writer.name("spacerStyle")
        nullableEditionSpacerStyleAdapter.toJson(writer, value_.spacerStyle)
        writer.name("constraints")
        editionViewConstraintsAdapter.toJson(writer, value_.constraints)
        writer.name("src")
        nullableEditionSourceAdapter.toJson(writer, value_.src)
        writer.endObject()
    }

}
