/*
 * Turns a JSON string into a value by looking it up in encodeMap, and turns a value back into a
 * string through decodeMap. Unless a caller supplies decodeMap, it is built by generateReversed
 * from encodeMap.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

abstract class TwoWayMapper<R : Any>(
    val encodeMap: Map<String, R>,
    val decodeMap: Map<R, String> = encodeMap.generateReversed()
) : JsonAdapter<R>() {

    override fun fromJson(reader: JsonReader): R {
        val json = reader.nextString()
        // A string that is not a key fails with IllegalStateException, and the message lists the
        // accepted keys.
        return checkNotNull(encodeMap[json]) { "Unknown value `$json` expected one of ${encodeMap.keys} for ${this::class}" }
    }

    override fun toJson(writer: JsonWriter, value: R?) {
        // A value with no entry, including null, fails with IllegalStateException.
        val json = decodeMap[value] ?: error("Unknown ${this::class} value: $value")
        writer.value(json)
    }
}
