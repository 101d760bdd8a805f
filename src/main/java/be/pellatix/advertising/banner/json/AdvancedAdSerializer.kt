/*
 * Decodes JSON strings into any requested type through one shared, configurable Json instance.
 */
package be.pellatix.advertising.banner.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class AdvancedAdSerializer(
    val instance: Json = Json { isLenient = true; ignoreUnknownKeys = true; classDiscriminator = "type" }
) {
    fun <T> parse(deserializer: DeserializationStrategy<T>, string: String): T {
        return instance.decodeFromString(deserializer, string)
    }
}
