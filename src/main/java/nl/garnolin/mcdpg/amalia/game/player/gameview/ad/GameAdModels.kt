package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

/** A preroll before the game, or a rewarded ad that the game asks for. */
enum class GameAdType { Preroll, Rewarded }

/** What the ad player of a game reports. */
sealed interface GameAdEvent {
    data object Loading : GameAdEvent
    data object AdLoaded : GameAdEvent
    data object AdStarted : GameAdEvent
    data object Completed : GameAdEvent

    sealed interface Error : GameAdEvent {
        data object Generic : Error
        data class Exception(val exception: kotlin.Exception) : Error
    }
}

/** What the ad container tells the game container. */
sealed interface GameAdContainerEvent {
    data object AdStarted : GameAdContainerEvent
    data object Completed : GameAdContainerEvent

    sealed interface Error : GameAdContainerEvent {
        data object Generic : Error
        data class Exception(val exception: kotlin.Exception) : Error
    }
}

/** The ad player's controls: playing or paused, muted or not. */
data class GameAdState(val isPlaying: Boolean = false, val isMuted: Boolean = false)

/** No ad came within the time given. */
class GameAdViewTimeoutException(timeoutMillis: Long) : Exception("No game ad after $timeoutMillis ms")
