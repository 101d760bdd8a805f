package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.unit.Dp

/** Compose-side copy of MCDPGMiniplayerDimens. */
internal data class MiniplayerDimens(
    val miniplayerCornerRadius: Dp,
    val artworkCornerRadius: Dp,
)
