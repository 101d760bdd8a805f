/*
 * Reads and writes a Role.Collaborator as a JSON object with name, characters and order. name and
 * order must be present and non-null, while characters may be absent or null and then stays null.
 * toJson writes all three keys in a fixed order.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Role_CollaboratorJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Role.Collaborator>() {
    /**
     * selectName returns 0 for name, 1 for characters, 2 for order and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "characters",
            "order")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "characters")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "order")

    override fun fromJson(reader: JsonReader): Role.Collaborator {
        reader.beginObject()
        var name: String? = null
        var characters: List<String>? = null
        var order: Int? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> characters = nullableListOfStringAdapter.fromJson(reader)
                2 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                    "order", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue is needed after skipName, because without it the next selectName
                    // would land on the unknown key's value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"name":"A","order":2} the result has characters set to null. Leaving out order
        // instead would throw missingProperty.
        return Role.Collaborator(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                characters = characters,
                order = order ?: throw Util.missingProperty("order", "order", reader)
        )
    }

    /**
     * A null Collaborator throws here, so callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Role.Collaborator?) {
        if(value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("characters")
        nullableListOfStringAdapter.toJson(writer, value.characters)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 for the prefix, 17 for Role.Collaborator and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Role.Collaborator").append(')')
    }
}
