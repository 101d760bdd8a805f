package nl.pellatix.edition.navigation.model

/**
 * A game to open over the app: the current game screens (by game id), the legacy overlay (by
 * game or genre id), or the games hub, which needs no id.
 */
sealed class GameOverlay {
    data class GamePublication(val gameId: String, val publicationId: String) : GameOverlay()
    data class GameDetails(val gameId: String) : GameOverlay()
    data class LegacyGame(val id: String) : GameOverlay()
    data class LegacyGenre(val id: String) : GameOverlay()
    data object Home : GameOverlay()
}
