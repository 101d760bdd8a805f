/*
 * Raw setting for whether the miniplayer shows a background image.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

internal data class MCDPGMiniplayerValues(
    val showBackgroundImage: Boolean,
)
