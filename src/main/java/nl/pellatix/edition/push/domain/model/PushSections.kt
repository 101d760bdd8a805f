package nl.pellatix.edition.push.domain.model

import kotlinx.serialization.Serializable

/**
 * The push categories the user can subscribe to, in sections.
 */
data class PushSections(val sections: List<Section>)

data class Section(
    val id: String,
    val title: String?,
    val categories: List<Category>,
)

/**
 * One push category; [checked] when this device is subscribed to it. A category
 * [enabledDuringOnBoarding] is offered switched on in the onboarding.
 */
@Serializable
data class Category(
    val id: String,
    val title: String,
    val summary: String? = null,
    val enabledDuringOnBoarding: Boolean = false,
    val checked: Boolean = false,
)
