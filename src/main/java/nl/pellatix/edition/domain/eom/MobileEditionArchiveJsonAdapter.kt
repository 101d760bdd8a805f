/*
 * Moshi adapter for MobileEditionArchive. fromJson walks the object's names, matches each against
 * a fixed options list, and hands the value to the String or List adapter. It skips unknown names
 * and checks for both fields once the object ends. toJson always writes root, then editions.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MobileEditionArchiveJsonAdapter(moshi: Moshi) : JsonAdapter<MobileEditionArchive>() {
    /**
     * The indexes here must match the when branches in fromJson: 0 for root and 1 for editions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("root", "editions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "root")

    private val listOfMobileEditionInfoAdapter: JsonAdapter<List<MobileEditionInfo>> = moshi.adapter<List<MobileEditionInfo>>(Types.newParameterizedType(List::class.java, MobileEditionInfo::class.java),
        emptySet(), "editions")

    /**
     * 42 is only the starting capacity of the builder.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MobileEditionArchive").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileEditionArchive? {
        reader.beginObject()
        var root: String? = null
        var editions: List<MobileEditionInfo>? = null
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails at once with unexpectedNull, while an absent field
                // fails after the loop with missingProperty.
                0 -> root = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("root", "root", reader)
                1 -> editions = this.listOfMobileEditionInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("editions", "editions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched name and skipValue its value, so the loop
                    // stays in step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MobileEditionArchive(
                root = root ?: throw Util.missingProperty("root", "root", reader),
                editions = editions ?: throw Util.missingProperty("editions", "editions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MobileEditionArchive?) {
        // Null values are rejected; callers wanting null handling must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("root")
        this.stringAdapter.toJson(writer, value_.root)
        writer.name("editions")
        this.listOfMobileEditionInfoAdapter.toJson(writer, value_.editions)
        writer.endObject()
    }
}
