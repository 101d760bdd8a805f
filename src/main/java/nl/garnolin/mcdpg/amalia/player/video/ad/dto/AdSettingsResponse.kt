/*
 * Serializable wrapper that carries one AdSettings value under the settings key.
 */
package nl.garnolin.mcdpg.amalia.player.video.ad.dto

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettings

@Serializable
data class AdSettingsResponse(
    val settings: AdSettings,
)
