/*
 * Converts EditionViewConstraints to and from JSON with Moshi. fromJson matches each key against
 * options, reads known values with the adapter for their type, and records which keys appeared by
 * clearing bits in a mask, so that missing fields can take their declared defaults. toJson writes
 * all five fields in a fixed order. The reflected constructor that fills defaults is looked up
 * once and kept in constructorRef, and alignSelf is always read and written through the adapter
 * resolved with the JsonAlignSelf qualifier.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import nl.pellatix.edition.domain.eom.JsonAlignSelf

class EditionViewConstraintsJsonAdapter(

        moshi: Moshi

) : JsonAdapter<EditionViewConstraints>() {


    /**
     * selectName returns the index of a matching name in this list, which the branch numbers in
     * fromJson depend on, or -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "order", "grow", "shrink", "alignSelf", "basisPercent"
            )

    /**
     * order is the only unqualified Int field, so this adapter serves it alone.
     */
    private val intAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.java, emptySet(), "order")

    /**
     * This one Float adapter serves grow, shrink and basisPercent alike.
     */
    private val floatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.java, emptySet(), "grow")

    /**
     * The qualifier annotations are read back from this very field by reflection, so the
     * annotation on it decides which adapter Moshi supplies for alignSelf; the field name in the
     * lookup must match the property name.
     */
    @field:JsonAlignSelf
    private val intAtJsonAlignSelfAdapter: JsonAdapter<Int?> =
            moshi.adapter(
                    Int::class.java,
                    Types.getFieldJsonQualifierAnnotations(
                            this::class.java,
                            "intAtJsonAlignSelfAdapter"
                    ),
                    "alignSelf"
            )

    override fun toString(): String =
            buildString(44) {
                append("GeneratedJsonAdapter(").append("EditionViewConstraints").append(')')
            }


    /**
     * Volatile lets other threads see the constructor once it is stored; a race between threads at
     * worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EditionViewConstraints>? = null


    override fun fromJson(reader: JsonReader): EditionViewConstraints? {
        // Locals start at zero, not null; for a key absent from the JSON its mask bit stays set,
        // and the mask-taking constructor then uses the declared default instead of this value.
        var order: Int? = 0
        var grow: Float? = 0f
        var shrink: Float? = grow
        var alignSelf: Int? = order
        var basisPercent: Float? = shrink

        // Every bit starts set, and each key found clears its own bit: order 1, grow 2, shrink 4,
        // alignSelf 8, basisPercent 16. A repeated key overwrites the earlier value and clears the
        // same bit again.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with the error from Util.unexpectedNull
                    // even though the field has a default; only an absent key gets that default.
                    order = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "order",
                                    "order",
                                    reader
                            )
                    mask = mask and 1.inv()
                }
                1 -> {
                    grow = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "grow",
                                    "grow",
                                    reader
                            )
                    mask = mask and 2.inv()
                }
                2 -> {
                    shrink = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "shrink",
                                    "shrink",
                                    reader
                            )
                    mask = mask and 4.inv()
                }
                3 -> {
                    mask = mask and 8.inv()
                    alignSelf = intAtJsonAlignSelfAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "alignSelf",
                                    "alignSelf",
                                    reader
                            )
                }
                4 -> {
                    basisPercent = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "basisPercent",
                                    "basisPercent",
                                    reader
                            )
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()

        // -32 is -1 with the five low bits cleared, meaning every key was present, so the plain
        // constructor is called without reflection.
        if (mask == -32) {
            return EditionViewConstraints(
                    order!!,
                    grow!!,
                    shrink!!,
                    alignSelf!!,
                    basisPercent!!
            )
        }

        // Kotlin's default-argument constructor takes the five values, then an Int mask whose set
        // bits select defaults, then the marker.
        val localConstructor: Constructor<EditionViewConstraints>? =
                this.constructorRef ?: EditionViewConstraints::class.java.getDeclaredConstructor(
                        Int::class.java, Float::class.java, Float::class.java,
                        Int::class.java, Float::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

        // Example: JSON with only order and grow leaves mask at -4, so shrink, alignSelf and
        // basisPercent become 1f, -1 and -1f.
        return localConstructor!!.newInstance(order, grow, shrink, alignSelf, basisPercent, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: EditionViewConstraints?): Unit {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All five fields are written every time, defaults included, so reading the output back
        // never depends on the defaults.
        writer.beginObject()
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("grow")
        floatAdapter.toJson(writer, value_.grow)
        writer.name("shrink")
        floatAdapter.toJson(writer, value_.shrink)
        writer.name("alignSelf")
        intAtJsonAlignSelfAdapter.toJson(writer, value_.alignSelf)
        writer.name("basisPercent")
        floatAdapter.toJson(writer, value_.basisPercent)
        writer.endObject()
    }


}
