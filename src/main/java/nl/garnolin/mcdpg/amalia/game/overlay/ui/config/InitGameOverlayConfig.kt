package nl.garnolin.mcdpg.amalia.game.overlay.ui.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId

// InitGameOverlayConfig contains the game overlay id, the user id and the deeplink parameters
@Parcelize
data class InitGameOverlayConfig(
    val id: MCDPGGameOverlayId,
    val gigyaUserId: String?,
    val deeplinkParams: Map<String, String>
) : Parcelable
