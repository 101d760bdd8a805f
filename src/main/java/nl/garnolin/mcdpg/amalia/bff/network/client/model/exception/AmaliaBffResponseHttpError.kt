package nl.garnolin.mcdpg.amalia.bff.network.client.model.exception

import kotlinx.serialization.json.JsonElement

/**
 * An HTTP error of the games BFF: with the BFF's own error body, or without one.
 */
sealed class AmaliaBffResponseHttpError : Exception() {
    abstract val errorCode: Int

    data class BodyResult(
        override val errorCode: Int,
        override val message: String,
        val body: JsonElement?,
    ) : AmaliaBffResponseHttpError()

    data class Generic(
        override val errorCode: Int,
        override val message: String,
    ) : AmaliaBffResponseHttpError()
}
