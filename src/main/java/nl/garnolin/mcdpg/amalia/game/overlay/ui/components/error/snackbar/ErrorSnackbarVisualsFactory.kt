/*
 * Maps a Throwable to snackbar visuals. Game or genre not-found errors get
 * NotFoundSnackbarVisuals, and a rejected ad reward gets RewardRejectedSnackbarVisuals, both built
 * with the StringProvider. Every other error is passed to the injected
 * AmaliaSnackbarVisualsFactory.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException

internal class ErrorSnackbarVisualsFactory(
    private val visualsFactory: AmaliaSnackbarVisualsFactory,
    private val stringProvider: StringProvider
) {
    /**
     * The branches are checked from top to bottom and the first match wins. Any error not matched
     * here falls through to the general factory.
     */
    fun createFrom(e: Throwable): AmaliaSnackbarVisuals = when {
        e is AmaliaGameNotFoundException || e is AmaliaGenreNotFoundException ->
            NotFoundSnackbarVisuals(stringProvider)

        e is AmaliaGameException.GameException.AdRewardRejected ->
            RewardRejectedSnackbarVisuals(stringProvider)

        else ->
            visualsFactory.createFrom(e)
    }
}
