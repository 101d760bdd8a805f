package nl.pellatix.edition.push.data.model

import kotlinx.serialization.Serializable
import nl.pellatix.edition.push.domain.model.Category

/**
 * A section of the push category catalog as the push backend sends it.
 */
@Serializable
data class PushSection(
    val id: String,
    val title: String? = null,
    val categories: List<Category> = emptyList(),
)

/**
 * The categories this device subscribes to, registered with its push token.
 */
@Serializable
data class PushRegistration(
    val token: String,
    val categories: List<String>,
    val platform: String = "Android",
)
