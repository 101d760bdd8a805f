package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayIntentFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig

/**
 * Opens a publication in the game player (the games API's game of that id, in the game overlay)
 * (the overlay reports no error back, so it closes with a success).
 */
class AmaliaGamesDestinationPlayerResultContract :
    ActivityResultContract<AmaliaGamesDestinationPlayerConfig, AmaliaGamesDestinationPlayerResult>() {

    override fun createIntent(context: Context, input: AmaliaGamesDestinationPlayerConfig): Intent =
        MCDPGGameOverlayIntentFactory.create().createIntent(
            context,
            InitGameOverlayConfig(
                id = MCDPGGameOverlayId.Game(input.publicationId),
                gigyaUserId = null,
                deeplinkParams = input.startParams.mapValues { it.value.toString() },
            ),
        )

    override fun parseResult(resultCode: Int, intent: Intent?): AmaliaGamesDestinationPlayerResult =
        AmaliaGamesDestinationPlayerResult.Success
}
