package nl.garnolin.mcdpg.amalia.game.player.gameview.event.model

/** The version of the game SDK of the page: Unknown until the page answers, or an older page. */
sealed interface PgsdkVersion {
    data object Unknown : PgsdkVersion
    data class Known(val version: String) : PgsdkVersion
}
