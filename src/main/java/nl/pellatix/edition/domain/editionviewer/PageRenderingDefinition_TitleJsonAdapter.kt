/*
 * Converts a Title between JSON and the model, delegating the two TitleText fields, the effects
 * list, the flag and the qualified colour int to adapters taken from the Moshi instance. fromJson
 * gathers fields into nullable locals and records in a bit mask whether "effects" appeared. The
 * four other fields are required, and the mask decides between the plain constructor and the
 * reflective Kotlin defaults constructor, so the declared default for effects applies when the key
 * is absent. toJson writes all five fields in a fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.edition.domain.ArgbColor
import nl.pellatix.edition.domain.editionviewer.PageRenderingDefinition.Title
import nl.pellatix.edition.domain.editionviewer.PageRenderingDefinition.TitleEffect

class PageRenderingDefinition_TitleJsonAdapter(moshi: Moshi) : JsonAdapter<Title>() {
    /**
     * The index of each name here is the number selectName returns in fromJson, so reordering
     * names means renumbering the when branches.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("section", "composite", "effects", "visible",
            "logoTint")

    @JvmField
    val titleTextAdapter: JsonAdapter<Title.TitleText> =
            moshi.adapter(Title.TitleText::class.java, emptySet(), "section")

    @JvmField
    val nullableListOfTitleEffectAdapter: JsonAdapter<List<TitleEffect>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TitleEffect::class.java), emptySet(), "effects")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "visible")

    /**
     * The qualifier set is read from this field's own annotations by its name, so the ArgbColor
     * annotation here is what selects the colour adapter, and renaming the field breaks that
     * lookup.
     */
    @field:ArgbColor
    @JvmField
    val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, Types.getFieldJsonQualifierAnnotations(PageRenderingDefinition_TitleJsonAdapter::class.java, "intAtArgbColorAdapter"), "logoTint")

    /**
     * Caches the reflective defaults constructor after first use; concurrent first calls may each
     * look it up and store it, which only repeats the lookup.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<Title>? = null

    /**
     * The capacity of 51 is the 21 characters of "GeneratedJsonAdapter(" plus the 29-character
     * class label plus the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("PageRenderingDefinition.Title").append(')')
    }

    override fun fromJson(reader: JsonReader): Title {
        // All 32 bits start set; bit 2 matches the position of the effects parameter, and a set
        // bit tells the defaults constructor to use the declared default.
        var mask = -1
        var logoTint: Int? = null
        var section: Title.TitleText? = null
        var composite: Title.TitleText? = null
        var effects: List<TitleEffect>? = null
        var visible: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    section = titleTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section",
                            reader)
                }
                1 -> {
                    composite = titleTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("composite",
                            "composite", reader)
                }
                2 -> {
                    // An explicit JSON null still clears the bit below, so it yields null effects
                    // rather than the declared default.
                    effects = nullableListOfTitleEffectAdapter.fromJson(reader)
                    // Clear the bit of the defaulted "effects" parameter
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible", "visible",
                            reader)
                }
                4 -> {
                    logoTint = intAtArgbColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoTint",
                            "logoTint", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "effects" present the mask goes from 0xffffffff to 0xfffffffb and the
        // direct call runs; without it the mask stays -1 and the else branch runs.
        if (mask == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Title(
                    section = section ?: throw Util.missingProperty("section", "section", reader),
                    composite = composite ?: throw Util.missingProperty("composite", "composite",
                            reader),
                    effects = effects,
                    visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
                    logoTint = logoTint ?: throw Util.missingProperty("logoTint", "logoTint", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // The parameter types are the five properties followed by the int mask and the
                // marker type, matching how Kotlin lays out a constructor with default arguments.
                localConstructorRef = Title::class.java.getDeclaredConstructor(Title.TitleText::class.java,
                        Title.TitleText::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // Required fields are checked here just as in the direct call, and the marker slot is
            // passed null.
            return localConstructorRef!!.newInstance(
                    section ?: throw Util.missingProperty("section", "section", reader),
                    composite ?: throw Util.missingProperty("composite", "composite", reader),
                    effects,
                    visible ?: throw Util.missingProperty("visible", "visible", reader),
                    logoTint ?: throw Util.missingProperty("logoTint", "logoTint", reader),
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Title?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        titleTextAdapter.toJson(writer, value_.section)
        writer.name("composite")
        titleTextAdapter.toJson(writer, value_.composite)
        writer.name("effects")
        nullableListOfTitleEffectAdapter.toJson(writer, value_.effects)
        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)
        writer.name("logoTint")
        intAtArgbColorAdapter.toJson(writer, value_.logoTint)
        writer.endObject()
    }
}
