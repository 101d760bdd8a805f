/*
 * Turns an HTTP error from the network layer into a BFF error by parsing the error's message text
 * as a BFF response envelope with the shared Json configuration. If parsing succeeds it returns a
 * result carrying the decoded body; if it throws, it returns a generic result with the raw
 * message.
 */
package nl.garnolin.mcdpg.amalia.bff.network.client.converter

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import nl.garnolin.mcdpg.amalia.bff.network.client.model.AmaliaBffResponse
import nl.garnolin.mcdpg.amalia.bff.network.client.model.exception.AmaliaBffResponseHttpError
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

internal class AmaliaBffResponseHttpErrorConverter(
    jsonProvider: AmaliaBffNetworkClientJsonProvider,
) {
    private val json = jsonProvider.json

    /**
     * Any exception thrown while decoding selects Generic, and a null envelope message becomes an
     * empty string in BodyResult.
     */
    internal fun from(error: AmaliaNetworkException.HttpError): AmaliaBffResponseHttpError =
        try {
            val response = bffBody(error)
            AmaliaBffResponseHttpError.BodyResult(
                errorCode = error.errorCode,
                message = response.message.orEmpty(),
                body = response.result,
            )
        } catch (_: Exception) {
            // Body is not a BFF response, fall back to the raw error message
            AmaliaBffResponseHttpError.Generic(
                errorCode = error.errorCode,
                message = error.message,
            )
        }

    /**
     * The payload is typed as a nullable JsonElement, so any result shape decodes and typing is
     * left to later code.
     */
    private fun bffBody(error: AmaliaNetworkException.HttpError): AmaliaBffResponse<JsonElement?> =
        json.decodeFromString(error.message)
}
