package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Who may play an item: everyone, or subscribers only.
 */
@Serializable
enum class ContentAccessCategory {
    @SerialName("free")
    Free,

    @SerialName("premium")
    Premium,
}
