/*
 * Converts a ServiceMenu to and from a JSON object with one required key, sections, and hands the
 * section list to an adapter that Moshi resolves once at construction. Reading walks the object's
 * keys and matches each by index against options, skipping the rest. The list is checked only
 * after endObject, so an absent key and an explicit null fail with different errors. Writing emits
 * the same single key.
 */
package nl.pellatix.edition.domain.servicemenu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceMenuJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceMenu>() {
    /**
     * selectName returns the position in this list, so index 0 in fromJson stands for sections,
     * and a new key needs a matching when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sections")

    private val listOfServiceMenuSectionAdapter: JsonAdapter<List<ServiceMenuSection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ServiceMenuSection::class.java),
                setOf(), "sections")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ServiceMenu").append(')') }

    override fun fromJson(reader: JsonReader): ServiceMenu {
        var sections: List<ServiceMenuSection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while an absent key is caught only at
                // construction below; a repeated key keeps the last value read.
                0 -> sections = listOfServiceMenuSectionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sections", "sections", reader)
                -1 -> {
                    // The index -1 means the name is not in options, and skipping both the name
                    // and its value keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceMenu(
                sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceMenu?) {
        // The adapter itself rejects null, so callers that may pass null need the nullSafe wrapper
        // the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sections")
        listOfServiceMenuSectionAdapter.toJson(writer, value.sections)
        writer.endObject()
    }
}
