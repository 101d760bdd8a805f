package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor

/** The miniplayer's colours as the module settings give them. */
internal data class MCDPGMiniplayerColors(
    val progressIndicator: AmaliaModuleSettingsColor,
    val progressIndicatorTrack: AmaliaModuleSettingsColor,
    val playerBackground: AmaliaModuleSettingsColor,
    val mediaItemTitle: AmaliaModuleSettingsColor,
    val icons: AmaliaModuleSettingsColor,
)
