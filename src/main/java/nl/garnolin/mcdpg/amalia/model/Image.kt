package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.Serializable

/**
 * An image of the world API, at its given URL.
 */
@Serializable
data class Image(
    val url: String,
) {
    fun buildUrl(): String = url
}
