package nl.garnolin.mcdpg.amalia.game.overlay.data

import nl.garnolin.mcdpg.amalia.game.data.network.dto.LegacyGameResponse
import nl.garnolin.mcdpg.amalia.game.data.repository.LegacyGameRepository
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId

/**
 * Finds the game that an overlay id opens: the game itself, or the latest game of a genre.
 */
class GameResolverUsecase(
    private val legacyGameRepository: LegacyGameRepository,
    private val id: MCDPGGameOverlayId,
) {
    suspend operator fun invoke(): LegacyGameResponse = when (id) {
        is MCDPGGameOverlayId.Game -> legacyGameRepository.getGame(id.id)
        is MCDPGGameOverlayId.Genre -> legacyGameRepository.getLatestGameOfGenre(id.id)
    }
}
