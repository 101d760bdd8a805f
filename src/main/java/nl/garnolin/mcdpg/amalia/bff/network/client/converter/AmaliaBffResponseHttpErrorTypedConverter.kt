package nl.garnolin.mcdpg.amalia.bff.network.client.converter

import kotlinx.serialization.DeserializationStrategy
import nl.garnolin.mcdpg.amalia.bff.network.client.model.exception.AmaliaBffResponseHttpError
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider

/**
 * Reads the body of a BFF error as a typed value, or null where it has none or another shape.
 */
internal class AmaliaBffResponseHttpErrorTypedConverter(
    jsonProvider: AmaliaBffNetworkClientJsonProvider,
) {
    private val json = jsonProvider.json

    fun <T> from(error: AmaliaBffResponseHttpError, deserializer: DeserializationStrategy<T>): T? {
        val body = (error as? AmaliaBffResponseHttpError.BodyResult)?.body ?: return null
        return runCatching { json.decodeFromJsonElement(deserializer, body) }.getOrNull()
    }
}
