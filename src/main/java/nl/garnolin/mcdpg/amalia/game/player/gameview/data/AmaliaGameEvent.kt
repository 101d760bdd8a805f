/*
 * Events a game reports to the host app; progress and result carry parsed score data, and Error
 * carries the game's exception.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.data

/** What a game tells its host. */
sealed interface AmaliaGameEvent {
    data object Close : AmaliaGameEvent
    data class Error(val error: AmaliaGameException) : AmaliaGameEvent
    data object GameLoaded : AmaliaGameEvent
    data object InGameStarted : AmaliaGameEvent
    data class InGameProgress(val data: AmaliaInGameStatusData) : AmaliaGameEvent
    data class InGameResult(val data: AmaliaInGameStatusData) : AmaliaGameEvent
    data object InGameCompleted : AmaliaGameEvent
}
