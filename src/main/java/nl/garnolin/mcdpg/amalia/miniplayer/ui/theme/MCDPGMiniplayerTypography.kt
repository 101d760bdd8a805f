package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFontWeight

/** The miniplayer's font settings. */
internal data class MCDPGMiniplayerTypography(
    val speedFontWeight: AmaliaModuleSettingsFontWeight,
)
