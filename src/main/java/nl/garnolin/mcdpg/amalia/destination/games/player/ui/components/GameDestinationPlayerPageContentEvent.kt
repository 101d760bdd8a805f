/*
 * Holds the events that the page content sends up to the player page, one type per case. Some
 * carry the game's error, its status data or a tracking event; the rest are bare signals, such as
 * start, completion, feedback, share, close and game loaded. ToolbarType picks between a toolbar
 * above the game and one floating over it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent

/** What the player page's toolbar and game tell the page. */
sealed interface GameDestinationPlayerPageContentEvent {
    data class Error(val exception: AmaliaGameException) : GameDestinationPlayerPageContentEvent
    /**
     * InGameProgress and InGameResult carry the same AmaliaInGameStatusData, so only the event's
     * type tells a progress report from a result.
     */
    data class InGameProgress(val data: AmaliaInGameStatusData) : GameDestinationPlayerPageContentEvent
    data class InGameResult(val data: AmaliaInGameStatusData) : GameDestinationPlayerPageContentEvent
    data class TrackPlayer(val trackingEvent: AmaliaTrackingEvent) : GameDestinationPlayerPageContentEvent
    data object InGameStarted : GameDestinationPlayerPageContentEvent
    data object InGameCompleted : GameDestinationPlayerPageContentEvent
    data object Feedback : GameDestinationPlayerPageContentEvent
    data object Share : GameDestinationPlayerPageContentEvent
    data object Close : GameDestinationPlayerPageContentEvent
    data object GameLoaded : GameDestinationPlayerPageContentEvent
}

/** A toolbar above the game, or a small one floating over it (landscape). */
enum class ToolbarType { Default, Floating }
