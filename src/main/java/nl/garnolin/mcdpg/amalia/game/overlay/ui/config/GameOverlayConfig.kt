package nl.garnolin.mcdpg.amalia.game.overlay.ui.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

// GameOverlayConfig defines the settings used for showing the game overlay.
// A random sessionId is generated when none is given
@Parcelize
data class GameOverlayConfig(
    val sessionId: String = "amalia-android-${UUID.randomUUID()}",
    val gameId: String,
    val gigyaUserId: String?,
    val deeplinkParams: Map<String, String>,
    val isLandscape: Boolean
) : Parcelable
