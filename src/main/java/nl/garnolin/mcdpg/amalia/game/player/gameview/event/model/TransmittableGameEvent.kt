/*
 * Messages the host sends to the game page, each encoded with its SerialName as the value of the
 * discriminator field.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A message to the game page, sent under its "type". */
@Serializable
sealed interface TransmittableGameEvent {
    @Serializable
    @SerialName("requestPgsdkVersion")
    data object RequestPgsdkVersion : TransmittableGameEvent

    @Serializable
    @SerialName("setIsApp")
    data object SetIsApp : TransmittableGameEvent

    @Serializable
    @SerialName("hostInfo")
    data class HostInfo(val isDarkMode: Boolean) : TransmittableGameEvent

    @Serializable
    @SerialName("initGame")
    data class InitGame(val params: Map<String, String>) : TransmittableGameEvent

    /**
     * The outcome is written under "adBreakType" as the enum constant's name, for example
     * "RewardGranted".
     */
    @Serializable
    @SerialName("adBreakEnded")
    data class AdBreakEnded(@SerialName("adBreakType") val type: Type) : TransmittableGameEvent {
        @Serializable
        enum class Type { RewardGranted, RewardRejected, Skipped }
    }
}
