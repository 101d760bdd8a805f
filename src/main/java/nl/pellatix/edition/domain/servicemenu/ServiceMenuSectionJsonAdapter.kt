/*
 * Converts a ServiceMenuSection to and from a JSON object with three required keys, title,
 * showHeader and items. Reading stores each value in a nullable local while the keys arrive in any
 * order, skips unknown keys, and builds the section only after endObject. At that point any local
 * that is still null throws a missing-property error. Writing emits the keys in a fixed order and
 * passes the item list to an adapter that Moshi resolves at construction.
 */
package nl.pellatix.edition.domain.servicemenu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceMenuSectionJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceMenuSection>() {
    /**
     * selectName returns the position in this list, so branches 0, 1 and 2 in fromJson must follow
     * the same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "showHeader", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "showHeader")

    private val listOfServiceMenuItemAdapter: JsonAdapter<List<ServiceMenuItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ServiceMenuItem::class.java),
                setOf(), "items")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ServiceMenuSection").append(')') }

    override fun fromJson(reader: JsonReader): ServiceMenuSection {
        var title: String? = null
        var showHeader: Boolean? = null
        var items: List<ServiceMenuItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws unexpectedNull at once instead of being
                // stored; a repeated key keeps the last value.
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> showHeader = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showHeader", "showHeader", reader)
                2 -> items = listOfServiceMenuItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // The index -1 marks a name outside options; skipping both the name and its
                    // value keeps the loop aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"A","items":[]} passes the loop, but construction throws a
        // missing-property error for showHeader.
        return ServiceMenuSection(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                showHeader = showHeader ?: throw Util.missingProperty("showHeader", "showHeader", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceMenuSection?) {
        // The adapter itself rejects null, so callers that may pass null need the nullSafe wrapper
        // the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are always written as title, showHeader, items, and fromJson accepts them in
        // that order or any other.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("showHeader")
        booleanAdapter.toJson(writer, value.showHeader)
        writer.name("items")
        listOfServiceMenuItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
