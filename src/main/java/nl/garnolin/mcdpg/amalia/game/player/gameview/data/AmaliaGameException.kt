package nl.garnolin.mcdpg.amalia.game.player.gameview.data

/** The errors of a game: of its web page, of its ads, and of the game itself. */
sealed class AmaliaGameException(cause: Throwable? = null) : Exception(cause) {
    class GameWebViewError(cause: Throwable) : AmaliaGameException(cause)
    class GameAdViewError(cause: Throwable) : AmaliaGameException(cause)

    sealed class GameException : AmaliaGameException() {
        data object AdRewardRejected : GameException()
    }
}
