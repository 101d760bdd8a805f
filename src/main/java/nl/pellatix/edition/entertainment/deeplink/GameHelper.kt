package nl.pellatix.edition.entertainment.deeplink

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayIntentFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig

/**
 * Opens the legacy game overlay of the Amalia SDK for a game or a genre, with the link's
 * parameters and the signed-in user's id.
 */
object GameHelper {
    fun createGameOverlayIntent(context: Context, id: MCDPGGameOverlayId, params: Map<String, String>, userId: String?): Intent =
        MCDPGGameOverlayIntentFactory.create().createIntent(context, InitGameOverlayConfig(id = id, gigyaUserId = userId, deeplinkParams = params))
}
