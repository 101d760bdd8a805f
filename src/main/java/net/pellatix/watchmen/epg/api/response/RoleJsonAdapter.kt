/*
 * Reads and writes Role as a JSON object with a function string and a persons array. The persons
 * array goes through a list adapter that Moshi builds, and that adapter hands each entry to the
 * Collaborator adapter Moshi supplies.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RoleJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Role>() {
    /**
     * Index 0 is function and index 1 is persons, and the when branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("function",
            "persons")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "function")
    /**
     * The parameterized type List<Role.Collaborator> makes Moshi build a list adapter that passes
     * each element to the Collaborator adapter.
     */
    private val listOfCollaboratorAdapter: JsonAdapter<List<Role.Collaborator>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    Role.Collaborator::class.java), emptySet(), "persons")

    override fun fromJson(reader: JsonReader): Role {
        reader.beginObject()
        var function: String? = null
        var persons: List<Role.Collaborator>? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> function = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("function",
                    "function", reader)
                // An empty array is accepted and gives an empty list. Only an explicit null here
                // fails; a missing key fails later.
                1 -> persons = listOfCollaboratorAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("persons", "persons", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, after the closing brace has been consumed.
        return Role(
                function = function ?: throw Util.missingProperty("function", "function",
                    reader),
                persons = persons ?: throw Util.missingProperty("persons", "persons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Role?) {
        if(value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("function")
        stringAdapter.toJson(writer, value.function)
        writer.name("persons")
        listOfCollaboratorAdapter.toJson(writer, value.persons)
        writer.endObject()
    }

    /**
     * 26 is the exact length: 21 for the prefix, 4 for Role and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Role").append(')')
    }
}
