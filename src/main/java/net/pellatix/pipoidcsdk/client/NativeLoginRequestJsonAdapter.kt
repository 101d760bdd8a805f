/*
 * Converts NativeLoginRequest to and from JSON with Moshi. Reading matches each key against a
 * fixed option list and stores its string in the slot at that key's position. Writing emits the
 * four keys in a fixed order.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes NativeLoginRequest; all four fields are required strings.
 */
internal class NativeLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NativeLoginRequest>() {
    /**
     * The order of these names fixes which slot of values each key fills and which constructor
     * argument that slot becomes: 0 username, 1 password, 2 clientId, 3 ticket.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "clientId", "ticket")
    /**
     * One String adapter serves all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    override fun toString(): String = "GeneratedJsonAdapter(NativeLoginRequest)"

    override fun fromJson(reader: JsonReader): NativeLoginRequest {
        // One nullable slot per option. A slot still null after the loop means its key never
        // appeared.
        val values = arrayOfNulls<String>(4)
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value, so extra fields in the
            // JSON are ignored.
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else {
                // An explicit JSON null for a known key throws at once. A repeated key overwrites
                // the earlier value.
                values[index] = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(options.strings()[index], options.strings()[index], reader)
            }
        }
        reader.endObject()
        // Checks the slots in option order, so if both username and ticket are missing, the error
        // names username.
        options.strings().forEachIndexed { i, name -> if (values[i] == null) throw Util.missingProperty(name, name, reader) }
        return NativeLoginRequest(values[0]!!, values[1]!!, values[2]!!, values[3]!!)
    }

    override fun toJson(writer: JsonWriter, value: NativeLoginRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("ticket")
        stringAdapter.toJson(writer, value.ticket)
        writer.endObject()
    }
}
