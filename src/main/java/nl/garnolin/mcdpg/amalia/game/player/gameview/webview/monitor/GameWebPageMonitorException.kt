package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor

import java.util.UUID

/** A problem with a game's page; the id is the code that the error page shows. */
class GameWebPageMonitorException(
    cause: Throwable,
    val id: String = UUID.randomUUID().toString().take(8),
) : Exception(cause.message, cause)

/** The page did not finish loading in time. */
class GameWebPageTimeoutException(val timeoutMillis: Long) : Exception("Game page not loaded after $timeoutMillis ms")
