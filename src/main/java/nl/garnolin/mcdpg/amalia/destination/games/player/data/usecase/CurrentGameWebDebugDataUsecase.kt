package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameConfigLogConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository

/** The debug data of the game the player plays now, as a line for the error reports. */
class CurrentGameWebDebugDataUsecase internal constructor(
    private val config: GamePlayerConfig,
    private val amaliaGameWebViewDebugRepository: AmaliaGameWebViewDebugRepository,
    private val gameConfigLogConverter: GameConfigLogConverter,
) {
    operator fun invoke(): String =
        "publication ${config.publicationId}, " + gameConfigLogConverter.convert(amaliaGameWebViewDebugRepository.data.value)
}
