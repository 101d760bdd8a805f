/*
 * Groups the raw miniplayer settings that MiniplayerTheme.Factory converts, group by group, into
 * Compose-ready theme values.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

internal data class MCDPGMiniplayerThemeData(
    val values: MCDPGMiniplayerValues,
    val dimens: MCDPGMiniplayerDimens,
    val colors: MCDPGMiniplayerColors,
    val icons: MCDPGMiniplayerIcons,
    val typography: MCDPGMiniplayerTypography,
)
