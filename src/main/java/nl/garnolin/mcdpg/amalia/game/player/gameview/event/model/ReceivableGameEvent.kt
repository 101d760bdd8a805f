/*
 * Messages the game page sends in, decoded by the name in their "type" field; the mapper falls
 * back to Unknown for anything it fails to read.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A message from the game page, told apart by its "type"; a type this SDK does not know is Unknown.
 */
@Serializable
sealed interface ReceivableGameEvent {
    @Serializable
    @SerialName("pgsdkVersion")
    data class PgsdkVersionResponse(@SerialName("version") val versionName: String) : ReceivableGameEvent {
        val version: PgsdkVersion get() = PgsdkVersion.Known(versionName)
    }

    @Serializable
    @SerialName("gameStarted")
    data object GameStarted : ReceivableGameEvent

    @Serializable
    @SerialName("completed")
    data object Completed : ReceivableGameEvent

    @Serializable
    @SerialName("openLink")
    data class OpenLink(val url: String) : ReceivableGameEvent

    @Serializable
    @SerialName("goToArticle")
    data class GoToArticle(val url: String) : ReceivableGameEvent

    @Serializable
    @SerialName("refresh")
    data object Refresh : ReceivableGameEvent

    @Serializable
    @SerialName("share")
    data class LegacyShare(val text: String) : ReceivableGameEvent

    /**
     * config is optional in the message and is empty when missing.
     */
    @Serializable
    @SerialName("shareResult")
    data class Share(val text: String, val config: Map<String, String> = emptyMap()) : ReceivableGameEvent

    /**
     * The kind of ad break arrives under "adBreakType" as free text.
     */
    @Serializable
    @SerialName("startAdBreak")
    data class StartAdBreak(@SerialName("adBreakType") val type: String) : ReceivableGameEvent

    /**
     * Example: {"type":"gameResult","value":"120","unit":"points"} decodes to value "120", unit
     * "points" and a null rank; the values stay strings here.
     */
    @Serializable
    @SerialName("gameResult")
    data class GameResult(val value: String, val unit: String, val rank: String? = null) : ReceivableGameEvent

    @Serializable
    @SerialName("gameProgress")
    data class GameProgress(val value: String, val unit: String, val rank: String? = null) : ReceivableGameEvent

    @Serializable
    @SerialName("unknown")
    data object Unknown : ReceivableGameEvent
}
