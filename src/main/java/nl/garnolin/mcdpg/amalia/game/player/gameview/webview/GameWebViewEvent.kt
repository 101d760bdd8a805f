/*
 * Requests from the game page to its container; result and progress values stay unparsed strings,
 * and AdBreak keeps the raw break type.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

/** What the game page asks of its container. */
sealed interface GameWebViewEvent {
    data object GameLoaded : GameWebViewEvent
    data object InGameStarted : GameWebViewEvent
    data object InGameCompleted : GameWebViewEvent
    data class OpenLink(val url: String) : GameWebViewEvent
    data class Share(val text: String, val config: Map<String, String>) : GameWebViewEvent
    data class AdBreak(val type: String) : GameWebViewEvent
    data class InGameResult(val value: String, val unit: String, val rank: String?) : GameWebViewEvent
    data class InGameProgress(val value: String, val unit: String, val rank: String?) : GameWebViewEvent
}
