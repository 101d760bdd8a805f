package nl.garnolin.mcdpg.amalia.bff.network.client.model

import kotlinx.serialization.Serializable

/**
 * The envelope of every games BFF response: a message and the result.
 */
@Serializable
data class AmaliaBffResponse<T>(
    val message: String? = null,
    val result: T,
)
