package nl.pellatix.edition.advertisement.domain.model

/**
 * @param slotName Name of the advertisement slot.
 * @param configJson Configuration of the advertisement as JSON.
 * @param reRenderEnabled Whether re-rendering is enabled for this advertisement.
 */
data class Advertisement(
    val slotName: String,
    val configJson: String,
    val reRenderEnabled: Boolean
)
