package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.graphics.Color

/** Compose-side copy of MCDPGMiniplayerColors. */
internal data class MiniplayerColors(
    val progressIndicator: Color,
    val progressIndicatorTrack: Color,
    val playerBackground: Color,
    val mediaItemTitle: Color,
    val icons: Color,
)
