package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.annotation.DrawableRes

/** Compose-side copy of MCDPGMiniplayerIcons: drawable resources. */
internal data class MiniplayerIcons(
    @DrawableRes val play: Int,
    @DrawableRes val pause: Int,
    @DrawableRes val stop: Int,
    @DrawableRes val close: Int,
)
