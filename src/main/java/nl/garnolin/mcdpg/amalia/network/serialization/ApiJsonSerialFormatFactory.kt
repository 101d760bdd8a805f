package nl.garnolin.mcdpg.amalia.network.serialization

import kotlinx.serialization.json.Json

/**
 * The Json of the SDK's APIs: lenient, unknown keys ignored, missing values left at defaults.
 */
class ApiJsonSerialFormatFactory {
    val lenientJson: Json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }
}
