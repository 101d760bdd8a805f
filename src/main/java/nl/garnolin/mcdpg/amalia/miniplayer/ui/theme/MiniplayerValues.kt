/*
 * Theme-side background-image flag, copied unchanged from the raw settings by the factory.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

internal data class MiniplayerValues(
    val showBackgroundImage: Boolean,
)
