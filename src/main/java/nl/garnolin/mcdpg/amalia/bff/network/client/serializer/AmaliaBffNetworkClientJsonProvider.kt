package nl.garnolin.mcdpg.amalia.bff.network.client.serializer

import kotlinx.serialization.json.Json

/**
 * The Json of the games BFF: unknown keys ignored, missing values left at defaults.
 */
internal class AmaliaBffNetworkClientJsonProvider {
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }
}
