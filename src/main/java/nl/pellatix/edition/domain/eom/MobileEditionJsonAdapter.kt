/*
 * Converts MobileEdition objects to and from JSON with Moshi, using child adapters that are
 * resolved once in the constructor. fromJson collects nine fields into nullable locals. It records
 * in the bit mask mask0 which of the two defaultable fields, trackingInfo and cnvInfo, were
 * present. When both were seen, it calls the MobileEdition constructor directly. Otherwise it
 * reflectively calls the constructor that takes a mask and a marker, so that MobileEdition's own
 * defaults fill the gaps, and it caches that constructor in constructorRef.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class MobileEditionJsonAdapter(moshi: Moshi) : JsonAdapter<MobileEdition>() {
    /**
     * Index 7 here is trackingInfo and index 8 is cnvInfo, the same numbers as the mask bits
     * fromJson clears for them.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "root",
        "version",
        "id",
        "sections",
        "editionName",
        "editionDate",
        "editionDescription",
        "trackingInfo",
        "cnvInfo"
    )

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "root")

    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(),
        "version")

    @JvmField
    val listOfMobileEditionSectionAdapter: JsonAdapter<List<MobileEditionSection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            MobileEditionSection::class.java), setOf(), "sections")

    @JvmField
    val editionTrackingInfoAdapter: JsonAdapter<EditionTrackingInfo> =
        moshi.adapter(EditionTrackingInfo::class.java, setOf(), "trackingInfo")

    @JvmField
    val nullableCnvInfoAdapter: JsonAdapter<CnvInfo> = moshi.adapter(CnvInfo::class.java,
        setOf(), "cnvInfo")

    /**
     * The constructor is stored on the first reflective build and reused afterwards. Two threads
     * racing on that first call may each look it up and store it.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<MobileEdition>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MobileEdition").append(')')
    }

    /**
     * Seven fields are required, and a missing one throws missingProperty only after endObject,
     * once the whole object has been read. A duplicate key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): MobileEdition {
        var root: String? = null
        var version: Long? = null
        var id: String? = null
        var sections: List<MobileEditionSection>? = null
        var editionName: String? = null
        var editionDate: String? = null
        var editionDescription: String? = null
        var trackingInfo: EditionTrackingInfo? = null
        var cnvInfo: CnvInfo? = null
        // Every bit starts set, and a set bit n tells the mask-taking constructor to use the
        // default for parameter n. Only bits 7 and 8 are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    root = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("root", "root",
                        reader)
                }
                1 -> {
                    version = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("version", "version", reader)
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                3 -> {
                    sections =
                        listOfMobileEditionSectionAdapter.fromJson(reader) ?:
                                throw Util.unexpectedNull("sections", "sections", reader)
                }
                4 -> {
                    editionName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("editionName", "editionName", reader)
                }
                5 -> {
                    editionDate = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("editionDate", "editionDate", reader)
                }
                6 -> {
                    editionDescription = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("editionDescription", "editionDescription", reader)
                }
                // The bit is cleared only after a non-null read, because an explicit null throws
                // first. So a cleared bit 7 guarantees that trackingInfo holds a value.
                7 -> {
                    trackingInfo = editionTrackingInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("trackingInfo", "trackingInfo", reader)
                    // Clear the default bit of parameter 7
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                // No null check is applied here. An explicit JSON null still clears bit 8, so
                // cnvInfo becomes null instead of taking its default.
                8 -> {
                    cnvInfo = nullableCnvInfoAdapter.fromJson(reader)
                    // Clear the default bit of parameter 8
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xfffffe7f is -1 with bits 7 and 8 cleared, meaning both optional keys were present,
        // which makes the trackingInfo cast hold. Example: if only trackingInfo appeared, mask0 is
        // 0xffffff7f with bit 8 still set, so the else branch runs and the constructor defaults
        // cnvInfo.
        return if (mask0 == 0xfffffe7f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MobileEdition(
                root = root ?: throw Util.missingProperty("root", "root", reader),
                version = version?.let { it }
          ?: throw Util.missingProperty("version", "version",
                reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
                editionName = editionName ?: throw Util.missingProperty("editionName",
                    "editionName", reader),
                editionDate = editionDate ?: throw Util.missingProperty("editionDate",
                    "editionDate", reader),
                editionDescription = editionDescription ?:
                        throw Util.missingProperty("editionDescription", "editionDescription",
                            reader),
                trackingInfo = trackingInfo as EditionTrackingInfo,
                cnvInfo = cnvInfo
            )
        } else {
            // Reflectively invoke the synthetic constructor defaulting unspecified fields
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?:
            MobileEdition::class.java.getDeclaredConstructor(String::class.java, Long::class.java,
                String::class.java, 
                List::class.java,
                String::class.java, 
                String::class.java, 
                String::class.java, 
                EditionTrackingInfo::class.java,
                CnvInfo::class.java, Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                this@MobileEditionJsonAdapter.constructorRef = this }
            // Arguments follow the declared parameter order, then mask0, then null for the marker.
            // A null trackingInfo can reach this call only while bit 7 is set, and in that case
            // the constructor substitutes its default.
            localConstructor.newInstance(
                root ?: throw Util.missingProperty("root", "root", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                sections ?: throw Util.missingProperty("sections", "sections", reader),
                editionName ?: throw Util.missingProperty("editionName", "editionName", reader),
                editionDate ?: throw Util.missingProperty("editionDate", "editionDate", reader),
                editionDescription ?:
                throw Util.missingProperty("editionDescription", "editionDescription", reader),
                trackingInfo,
                cnvInfo,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MobileEdition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("root")
        stringAdapter.toJson(writer, value_.root)
        writer.name("version")
        longAdapter.toJson(writer, value_.version)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sections")
        listOfMobileEditionSectionAdapter.toJson(writer, value_.sections)
        writer.name("editionName")
        stringAdapter.toJson(writer, value_.editionName)
        writer.name("editionDate")
        stringAdapter.toJson(writer, value_.editionDate)
        writer.name("editionDescription")
        stringAdapter.toJson(writer, value_.editionDescription)
        writer.name("trackingInfo")
        editionTrackingInfoAdapter.toJson(writer, value_.trackingInfo)
        // The cnvInfo key is written even when the value is null; how that null is encoded is left
        // to the child adapter.
        writer.name("cnvInfo")
        nullableCnvInfoAdapter.toJson(writer, value_.cnvInfo)
        writer.endObject()
    }
}
