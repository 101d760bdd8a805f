/*
 * Builds the error that the player reports. The original throwable is kept as the cause, and the
 * message adds the config's publication and session ids, the device id, whether the module's
 * feedbackLauncher is set, and the throwable's own string.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data.exception

import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

/** An error of the player, with the publication, session and device it happened on. */
class GamesDestinationPlayerException(message: String, cause: Throwable) : Exception(message, cause)

class GamesDestinationPlayerExceptionFactory(
    private val config: GamePlayerConfig,
    private val amaliaGamesDestinationPlayerModule: AmaliaDestinationGamesPlayerModule,
    private val gameDeviceIdProvider: GameDeviceIdProvider,
) {
    /**
     * Each call reads the device id and the feedbackLauncher again, so the message shows their
     * values at the time of the error.
     */
    fun create(e: Throwable): GamesDestinationPlayerException = GamesDestinationPlayerException(
        "Game player error in publication ${config.publicationId}, session ${config.sessionId}, " +
            "device ${gameDeviceIdProvider.getDeviceId()}, feedback ${amaliaGamesDestinationPlayerModule.feedbackLauncher != null}: $e",
        e,
    )
}
