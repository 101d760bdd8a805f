/*
 * Converts EditionTextStyle objects to and from fifteen-key JSON objects through Moshi. Reading
 * matches each key against a fixed name table and decodes its value with a delegate adapter
 * fetched once from the Moshi instance. It also clears a mask bit for each defaulted property it
 * reads. If all of those were read, the Kotlin constructor is called directly; otherwise a
 * reflectively found constructor takes the mask and the class fills in defaults for absent keys.
 * Writing emits every key in table order through the same delegates.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.edition.domain.eom.JsonAlignX
import nl.pellatix.edition.domain.eom.JsonAlignY
import nl.pellatix.edition.domain.eom.JsonRgbaColor
import nl.pellatix.edition.domain.eom.TextOverride

/**
 * Every delegate is resolved in the constructor, so building this adapter fails at once if Moshi
 * has no adapter for some property type or qualifier.
 */
internal class EditionTextStyleJsonAdapter(moshi: Moshi) :
        JsonAdapter<EditionTextStyle>() {
    /**
     * Filled on the first read that needs defaults. Being volatile, other threads see the stored
     * value; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EditionTextStyle>? = null

    /**
     * selectName returns a position in this list, and fromJson branches and mask bits are keyed by
     * that position, so the order here must stay in step with both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background",
            "color", "responsive", "size", "alignX", "alignY", "fontStyle",
            "fontDefinitions", "letterSpacing", "lineHeight", "shadowColor",
            "shadowColorOffsetX", "shadowColorOffsetY", "shadowRadius",
            "overrides")

    // Qualifier annotations are read back from the annotated fields by name.
    @field:JsonRgbaColor
    private val nullableIntAtJsonRgbaColorAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            Types.getFieldJsonQualifierAnnotations(javaClass, "nullableIntAtJsonRgbaColorAdapter"),
            "background")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "responsive")

    /**
     * One adapter serves size, letterSpacing, lineHeight and shadowRadius; the "size" argument
     * only names the first of them in lookup errors.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "size")

    /**
     * As with the color adapter, the string must match the field name, so renaming the field alone
     * breaks the annotation read; alignY below works the same way.
     */
    @field:JsonAlignX
    private val intAtJsonAlignXAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonAlignXAdapter"), "alignX")

    @field:JsonAlignY
    private val intAtJsonAlignYAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonAlignYAdapter"), "alignY")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "fontStyle")

    /**
     * Reads of fontDefinitions never touch the mask, so an absent key just leaves the local null.
     */
    private val nullableEditionFontDefinitionsAdapter: JsonAdapter<EditionFontDefinitions?> = moshi.adapter(EditionFontDefinitions::class.java,
            emptySet(), "fontDefinitions")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "shadowColorOffsetX")

    private val listOfTextOverrideAdapter: JsonAdapter<List<TextOverride>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java,
            TextOverride::class.java), emptySet(), "overrides")

    /**
     * 38 is the exact result length: 21 characters of prefix, 16 of the type name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EditionTextStyle").append(')')
    }

    /**
     * Keys may come in any order and unknown ones are ignored; a repeated key overwrites the
     * earlier value and clears its mask bit again.
     */
    override fun fromJson(reader: JsonReader): EditionTextStyle {
        var background: Int? = null
        var color: Int? = null
        // Primitive parameters of the reflective constructor cannot receive null, so responsive,
        // alignX, alignY and both offsets start non-null; when their key is absent, the still-set
        // mask bit makes the constructor apply the class default.
        var responsive: Boolean? = false
        var size: Float? = null
        var alignX: Int? = 0
        var alignY: Int? = 0
        var fontStyle: List<String>? = null
        var fontDefinitions: EditionFontDefinitions? = null
        var letterSpacing: Float? = null
        var lineHeight: Float? = null
        var shadowColor: Int? = null
        var shadowColorOffsetX: Float? = 0f
        var shadowColorOffsetY: Float? = 0f
        var shadowRadius: Float? = null
        var overrides: List<TextOverride>? = null
        // Bit n tracks parameter n in option order; a set bit means that key was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed along with the name, or the next selectName would
                    // land on the skipped value.
                    reader.skipValue()
                }
                0 -> {
                    background = this.nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
                    // Background clears bit 0 (0x1); each branch clears the bit of its own index,
                    // so color clears 0x2 and overrides clears 0x4000.
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    color = this.nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    // A null from a non-null property throws a JsonDataException naming the
                    // property and reader path instead of taking the default.
                    responsive = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responsive", "responsive", reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    size = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    alignX = this.intAtJsonAlignXAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alignX", "alignX", reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    alignY = this.intAtJsonAlignYAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alignY", "alignY", reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    fontStyle = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontStyle", "fontStyle", reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    // With no mask update here, bit 7 (0x80) stays set whether or not
                    // fontDefinitions appears.
                    fontDefinitions = this.nullableEditionFontDefinitionsAdapter.fromJson(reader)
                }
                8 -> {
                    letterSpacing = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    lineHeight = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200.inv())
                }
                10 -> {
                    shadowColor = this.nullableIntAtJsonRgbaColorAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400.inv())
                }
                11 -> {
                    shadowColorOffsetX = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shadowColorOffsetX", "shadowColorOffsetX", reader)
                    mask0 = mask0 and (0x800.inv())
                }
                12 -> {
                    shadowColorOffsetY = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shadowColorOffsetY", "shadowColorOffsetY", reader)
                    mask0 = mask0 and (0x1000.inv())
                }
                13 -> {
                    shadowRadius = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000.inv())
                }
                14 -> {
                    overrides = this.listOfTextOverrideAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overrides", "overrides", reader)
                    mask0 = mask0 and (0x4000.inv())
                }
            }
        }
        reader.endObject()
        // -32640 is 0xFFFF8080: bits 0–6 and 8–14 cleared, bit 7 and bits 15 upward set. It
        // matches only when all fourteen keys other than fontDefinitions were read, which is what
        // makes the non-null asserts and list casts below hold. A document lacking only color
        // gives -32640 with bit 1 still set, that is -32642, and goes the reflective way.
        if (mask0 == -32640) {
            // Every property with a default value was read, call the constructor directly
            return EditionTextStyle(
                background = background,
                color = color,
                responsive = responsive!!,
                size = size,
                alignX = alignX!!,
                alignY = alignY!!,
                fontStyle = fontStyle as List<String>,
                fontDefinitions = fontDefinitions,
                letterSpacing = letterSpacing,
                lineHeight = lineHeight,
                shadowColor = shadowColor,
                shadowColorOffsetX = shadowColorOffsetX!!,
                shadowColorOffsetY = shadowColorOffsetY!!,
                shadowRadius = shadowRadius,
                overrides = overrides as List<TextOverride>
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<EditionTextStyle> =
                    this.constructorRef ?:
                    EditionTextStyle::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Boolean::class.javaPrimitiveType,
                            Float::class.javaObjectType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, List::class.java,
                            EditionFontDefinitions::class.java,
                            Float::class.javaObjectType, Float::class.javaObjectType,
                            Int::class.javaObjectType, Float::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType, Float::class.javaObjectType,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The lookup above and this call must follow the class's parameter order, using
            // primitive slots for non-null primitives, then the mask and null for the marker; any
            // mismatch fails in getDeclaredConstructor or newInstance.
            return localConstructor.newInstance(
                    background,
                    color,
                    responsive,
                    size,
                    alignX,
                    alignY,
                    fontStyle,
                    fontDefinitions,
                    letterSpacing,
                    lineHeight,
                    shadowColor,
                    shadowColorOffsetX,
                    shadowColorOffsetY,
                    shadowRadius,
                    overrides,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null style is refused here; callers needing null output must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: EditionTextStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All fifteen keys are written on each call, null ones included; nullable delegates emit
        // nulls through the writer, so whether those keys appear depends on its serializeNulls
        // setting.
        writer.name("background")
        this.nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.background)
        writer.name("color")
        this.nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.color)
        writer.name("responsive")
        this.booleanAdapter.toJson(writer, value_.responsive)
        writer.name("size")
        this.nullableFloatAdapter.toJson(writer, value_.size)
        writer.name("alignX")
        this.intAtJsonAlignXAdapter.toJson(writer, value_.alignX)
        writer.name("alignY")
        this.intAtJsonAlignYAdapter.toJson(writer, value_.alignY)
        writer.name("fontStyle")
        this.listOfStringAdapter.toJson(writer, value_.fontStyle)
        writer.name("fontDefinitions")
        this.nullableEditionFontDefinitionsAdapter.toJson(writer, value_.fontDefinitions)
        writer.name("letterSpacing")
        this.nullableFloatAdapter.toJson(writer, value_.letterSpacing)
        writer.name("lineHeight")
        this.nullableFloatAdapter.toJson(writer, value_.lineHeight)
        writer.name("shadowColor")
        this.nullableIntAtJsonRgbaColorAdapter.toJson(writer, value_.shadowColor)
        writer.name("shadowColorOffsetX")
        this.floatAdapter.toJson(writer, value_.shadowColorOffsetX)
        writer.name("shadowColorOffsetY")
        this.floatAdapter.toJson(writer, value_.shadowColorOffsetY)
        writer.name("shadowRadius")
        this.nullableFloatAdapter.toJson(writer, value_.shadowRadius)
        writer.name("overrides")
        this.listOfTextOverrideAdapter.toJson(writer, value_.overrides)
        writer.endObject()
    }
}
