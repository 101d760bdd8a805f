package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.text.font.FontWeight

/** Compose-side copy of MCDPGMiniplayerTypography. */
internal data class MiniplayerTypography(
    val speedFontWeight: FontWeight,
)
