/*
 * Maps a CnvInfo to and from a JSON object with nine named keys. Reading goes through the
 * JsonReader.Options name table, so each key's index picks which local variable receives the
 * value. A bitmask records which of the three defaulted constructor parameters were present. That
 * mask decides the build path: if all three appeared, the plain constructor is called; otherwise a
 * reflected default-arguments constructor is called, and its lookup is cached in constructorRef.
 * Writing emits the same keys in the same fixed order.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CnvInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CnvInfo>() {
    /**
     * The order of these names fixes the indices that selectName returns, and the when branches in
     * fromJson depend on that order, so reordering this list shifts every branch; a name not in
     * the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isCnvAvailable",
        "cnvNavigationText",
        "cnvNavigationTitleText",
        "cnvNavigationTitleSubText",
        "cnvId",
        "cnvOpenText",
        "cnvDate",
        "cnvUrl",
        "cnvCoverImageUrl",
    )

    /**
     * The third argument names the field that appears in this adapter's error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isCnvAvailable")

    /**
     * One adapter is shared by all five non-null string fields, so a JSON null for any of them
     * throws at read time rather than reaching the constructor.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cnvNavigationText")

    /**
     * Shared by cnvId, cnvDate and cnvCoverImageUrl, the only fields that accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cnvId")

    @Volatile
    private var constructorRef: Constructor<CnvInfo>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("CnvInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CnvInfo {
        var isCnvAvailable: Boolean? = null
        var cnvNavigationText: String? = null
        var cnvNavigationTitleText: String? = null
        var cnvNavigationTitleSubText: String? = null
        var cnvId: String? = null
        var cnvOpenText: String? = null
        var cnvDate: String? = null
        var cnvUrl: String? = null
        var cnvCoverImageUrl: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isCnvAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isCnvAvailable",
                    "isCnvAvailable",
                    reader,
                )
                1 -> cnvNavigationText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cnvNavigationText", "cnvNavigationText", reader)
                2 -> cnvNavigationTitleText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cnvNavigationTitleText", "cnvNavigationTitleText", reader)
                3 -> cnvNavigationTitleSubText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cnvNavigationTitleSubText", "cnvNavigationTitleSubText", reader)
                // cnvId has no mask bit: an absent key and an explicit null both pass null to the
                // constructor.
                4 -> cnvId = nullableStringAdapter.fromJson(reader)
                5 -> {
                    cnvOpenText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cnvOpenText", "cnvOpenText", reader)
                    // Bit 5 matches the sixth constructor parameter, and it is cleared only after
                    // a non-null value was stored, which is why the later cast to String cannot
                    // fail on this path.
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    cnvDate = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so a present null overrides the
                    // default while an absent key keeps it.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> cnvUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cnvUrl", "cnvUrl", reader)
                8 -> {
                    cnvCoverImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 has every bit set, and clearing 0x20, 0x40 and 0x100 removes 32+64+256 = 352, giving
        // -353; any other value means at least one defaulted key was missing.
        if (mask0 == -353) {
            // All defaulted parameters were present, so the primary constructor can be used.
            return CnvInfo(
                isCnvAvailable = isCnvAvailable ?: throw Util.missingProperty(
                    "isCnvAvailable",
                    "isCnvAvailable",
                    reader,
                ),
                cnvNavigationText = cnvNavigationText ?: throw Util.missingProperty(
                    "cnvNavigationText",
                    "cnvNavigationText",
                    reader,
                ),
                cnvNavigationTitleText = cnvNavigationTitleText ?: throw Util.missingProperty(
                    "cnvNavigationTitleText",
                    "cnvNavigationTitleText",
                    reader,
                ),
                cnvNavigationTitleSubText = cnvNavigationTitleSubText ?: throw Util.missingProperty(
                    "cnvNavigationTitleSubText",
                    "cnvNavigationTitleSubText",
                    reader,
                ),
                cnvId = cnvId,
                cnvOpenText = cnvOpenText as String,
                cnvDate = cnvDate,
                cnvUrl = cnvUrl ?: throw Util.missingProperty("cnvUrl", "cnvUrl", reader),
                cnvCoverImageUrl = cnvCoverImageUrl,
            )
        }
        // Kotlin's default-arguments constructor takes the nine fields plus an int mask and a
        // marker object; for each set bit it ignores the passed value and uses the declared
        // default.
        val localConstructor: Constructor<CnvInfo> = this.constructorRef
            ?: CnvInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // For a missing defaulted key the local is still null and is passed as is; its set mask
        // bit makes the constructor substitute the default, e.g. no cnvOpenText leaves bit 0x20
        // set.
        return localConstructor.newInstance(
            isCnvAvailable ?: throw Util.missingProperty("isCnvAvailable", "isCnvAvailable", reader),
            cnvNavigationText ?: throw Util.missingProperty("cnvNavigationText", "cnvNavigationText", reader),
            cnvNavigationTitleText ?: throw Util.missingProperty(
                "cnvNavigationTitleText",
                "cnvNavigationTitleText",
                reader,
            ),
            cnvNavigationTitleSubText ?: throw Util.missingProperty(
                "cnvNavigationTitleSubText",
                "cnvNavigationTitleSubText",
                reader,
            ),
            cnvId,
            cnvOpenText,
            cnvDate,
            cnvUrl ?: throw Util.missingProperty("cnvUrl", "cnvUrl", reader),
            cnvCoverImageUrl,
            mask0,
            null,
        )
    }

    /**
     * Writes all nine keys in the order of the options list; whether a null nullable field appears
     * as a JSON null depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CnvInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCnvAvailable")
        booleanAdapter.toJson(writer, value_.isCnvAvailable)
        writer.name("cnvNavigationText")
        stringAdapter.toJson(writer, value_.cnvNavigationText)
        writer.name("cnvNavigationTitleText")
        stringAdapter.toJson(writer, value_.cnvNavigationTitleText)
        writer.name("cnvNavigationTitleSubText")
        stringAdapter.toJson(writer, value_.cnvNavigationTitleSubText)
        writer.name("cnvId")
        nullableStringAdapter.toJson(writer, value_.cnvId)
        writer.name("cnvOpenText")
        stringAdapter.toJson(writer, value_.cnvOpenText)
        writer.name("cnvDate")
        nullableStringAdapter.toJson(writer, value_.cnvDate)
        writer.name("cnvUrl")
        stringAdapter.toJson(writer, value_.cnvUrl)
        writer.name("cnvCoverImageUrl")
        nullableStringAdapter.toJson(writer, value_.cnvCoverImageUrl)
        writer.endObject()
    }
}
