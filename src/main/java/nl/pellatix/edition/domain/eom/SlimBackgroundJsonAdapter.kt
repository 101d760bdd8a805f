/*
 * Converts SlimBackground to and from a JSON object with source, storagePath and scaleType. The
 * scale type goes through the adapter that Moshi finds for ImageView.ScaleType with the
 * JsonScaleType qualifier, and that qualifier is taken from this class's own annotated field.
 * While reading, a bit mask records which defaulted fields appeared, and it chooses between the
 * plain constructor and the reflective one. Writing emits all three names.
 */
package nl.pellatix.edition.domain.eom

import android.widget.ImageView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SlimBackgroundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlimBackground>() {
    /**
     * The indices match the when branches below: 0 for source, 1 for storagePath, 2 for scaleType;
     * unknown names give -1 and are skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("source", "storagePath", "scaleType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "source")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "storagePath")

    // The qualifier on this field is read back reflectively to pick the scale type adapter
    @field:JsonScaleType
    private val scaleTypeAtJsonScaleTypeAdapter: JsonAdapter<ImageView.ScaleType> =
        moshi.adapter(
            ImageView.ScaleType::class.java,
            Types.getFieldJsonQualifierAnnotations(
                SlimBackgroundJsonAdapter::class.java,
                "scaleTypeAtJsonScaleTypeAdapter"
            ),
            "scaleType"
        )

    /**
     * Cached after the first reflective lookup, so later reads skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<SlimBackground>? = null

    override fun fromJson(reader: JsonReader): SlimBackground = reader.run {
        beginObject()
        var source: String? = null
        var storagePath: String? = null
        var scaleType: ImageView.ScaleType? = null

        // Bit 1 (value 2) clears for storagePath and bit 2 (value 4) for scaleType, so -7 means
        // both appeared. For example, only scaleType present leaves -1 and not 4, which is -5.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    source =
                        stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "source",
                            "source",
                            this
                        )
                }
                1 -> {
                    storagePath = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // scaleType may be absent but not null: an explicit JSON null throws, unlike
                    // storagePath.
                    scaleType = scaleTypeAtJsonScaleTypeAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("scaleType", "scaleType", this)
                    mask0 = mask0 and 4.inv()
                }
                else -> {
                }
            }
        }
        endObject()

        // Every defaulted property was present, so the primary constructor can be used
        if (mask0 == -7) {
            // A mask of -7 means the loop assigned scaleType a non-null value, so the cast below
            // holds.
            SlimBackground(
                source = source ?: throw Util.missingProperty("source", "source", this),
                storagePath = storagePath,
                scaleType = scaleType as ImageView.ScaleType,
            )
        } else {
            // If either defaulted field was missing, the mask tells the Kotlin defaults
            // constructor which arguments to replace. A missing scaleType therefore becomes
            // CENTER_CROP even though null is passed for it.
            val localConstructor = constructorRef
                ?: SlimBackground::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ImageView.ScaleType::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                source ?: throw Util.missingProperty("source", "source", this),
                storagePath,
                scaleType,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SlimBackground?): Unit = writer.run {
        // Null input throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        beginObject()
        name("source")
        stringAdapter.toJson(this, value.source)

        name("storagePath")
        nullableStringAdapter.toJson(this, value.storagePath)

        name("scaleType")
        // The qualified adapter used for reading also writes the scale type.
        scaleTypeAtJsonScaleTypeAdapter.toJson(this, value.scaleType)

        endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SlimBackground").append(')')
    }
}
