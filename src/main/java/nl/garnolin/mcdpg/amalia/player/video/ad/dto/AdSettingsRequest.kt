/*
 * Serializable request body whose target field defaults to "android" when not given.
 */
package nl.garnolin.mcdpg.amalia.player.video.ad.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdSettingsRequest(
    val target: String = "android",
)
