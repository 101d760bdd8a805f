/*
 * Reads and writes MobileEditionSection as a JSON object with Moshi, using per-field adapters
 * fetched once from the given Moshi at construction. fromJson matches each key to an index in
 * options and keeps the values in locals. It rejects explicit nulls for non-null fields at once
 * and absent ones after the object closes. A bit mask records whether the optional titleTextStyle
 * key was seen, which decides between the plain constructor and the Kotlin defaults constructor,
 * found by reflection and cached on first use. toJson writes the six fields in a fixed order.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MobileEditionSectionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MobileEditionSection>() {
    /**
     * Order matters: selectName returns the index of the matched name here, and those indexes are
     * the cases in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "titleColor",
            "titleTextStyle",
            "indicatorColor",
            "indicatorActiveColor",
            "teasers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * The field carries JsonRgbaColor so getFieldJsonQualifierAnnotations reads it back and Moshi
     * resolves the Int adapter through that qualifier, for example through the factory in
     * MobileEditionMoshiFactory. All three color fields share this one adapter.
     */
    @field:JsonRgbaColor
    private val intAtJsonRgbaColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "intAtJsonRgbaColorAdapter"),
            "titleColor")

    private val nullableSlimTextStyleAdapter: JsonAdapter<SlimTextStyle?> =
            moshi.adapter(SlimTextStyle::class.java, emptySet(), "titleTextStyle")

    /**
     * Moshi needs the full parameterized type List<SlimTeaser> to pick the element adapter; the
     * last argument names the field in error messages.
     */
    private val listOfSlimTeaserAdapter: JsonAdapter<List<SlimTeaser>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SlimTeaser::class.java), emptySet(), "teasers")

    /**
     * Cached defaults constructor; it stays null until the first object without a titleTextStyle
     * key is read.
     */
    @Volatile
    private var constructorRef: Constructor<MobileEditionSection>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MobileEditionSection").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileEditionSection {
        var title: String? = null
        var titleColor: Int? = null
        var titleTextStyle: SlimTextStyle? = null
        var indicatorColor: Int? = null
        var indicatorActiveColor: Int? = null
        var teasers: List<SlimTeaser>? = null
        // One bit per constructor parameter, all set at the start (-1). Only bit 2, for
        // titleTextStyle, the sole parameter with a default, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit JSON null for a non-null field fails here; an absent key is
                        // only caught after endObject.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    titleColor = intAtJsonRgbaColorAdapter.fromJson(reader)
                    if (titleColor == null) {
                        throw Util.unexpectedNull("titleColor", "titleColor", reader)
                    }
                }
                2 -> {
                    titleTextStyle = nullableSlimTextStyleAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept instead of being replaced by the default.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    indicatorColor = intAtJsonRgbaColorAdapter.fromJson(reader)
                    if (indicatorColor == null) {
                        throw Util.unexpectedNull("indicatorColor", "indicatorColor", reader)
                    }
                }
                4 -> {
                    indicatorActiveColor = intAtJsonRgbaColorAdapter.fromJson(reader)
                    if (indicatorActiveColor == null) {
                        throw Util.unexpectedNull("indicatorActiveColor", "indicatorActiveColor",
                                reader)
                    }
                }
                5 -> {
                    teasers = listOfSlimTeaserAdapter.fromJson(reader)
                    if (teasers == null) {
                        throw Util.unexpectedNull("teasers", "teasers", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -1 with bit 0x4 cleared is 0xfffffffb, which is -5. That means titleTextStyle was
        // present, so the public constructor can take every value as read.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters present, invoke the constructor.
            return MobileEditionSection(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                titleColor = titleColor ?: throw Util.missingProperty("titleColor", "titleColor",
                        reader),
                titleTextStyle = titleTextStyle,
                indicatorColor = indicatorColor ?: throw Util.missingProperty("indicatorColor",
                        "indicatorColor", reader),
                indicatorActiveColor = indicatorActiveColor ?:
                        throw Util.missingProperty("indicatorActiveColor", "indicatorActiveColor",
                                reader),
                teasers = teasers ?: throw Util.missingProperty("teasers", "teasers", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?:
                MobileEditionSection::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    SlimTextStyle::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The mask goes in as the extra Int argument. With bit 2 still set, the defaults
            // constructor applies the declared default null for titleTextStyle and ignores the
            // value passed in its place.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                titleColor ?: throw Util.missingProperty("titleColor", "titleColor", reader),
                titleTextStyle,
                indicatorColor ?: throw Util.missingProperty("indicatorColor", "indicatorColor",
                        reader),
                indicatorActiveColor ?:
                        throw Util.missingProperty("indicatorActiveColor", "indicatorActiveColor",
                                reader),
                teasers ?: throw Util.missingProperty("teasers", "teasers", reader),
                mask0,
                /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MobileEditionSection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, and colors go back out through the same
        // qualified adapter that read them.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleColor")
        intAtJsonRgbaColorAdapter.toJson(writer, value_.titleColor)
        writer.name("titleTextStyle")
        nullableSlimTextStyleAdapter.toJson(writer, value_.titleTextStyle)
        writer.name("indicatorColor")
        intAtJsonRgbaColorAdapter.toJson(writer, value_.indicatorColor)
        writer.name("indicatorActiveColor")
        intAtJsonRgbaColorAdapter.toJson(writer, value_.indicatorActiveColor)
        writer.name("teasers")
        listOfSlimTeaserAdapter.toJson(writer, value_.teasers)
        writer.endObject()
    }
}
