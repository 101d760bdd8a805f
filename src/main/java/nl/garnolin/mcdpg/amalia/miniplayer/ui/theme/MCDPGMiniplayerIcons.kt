package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsIcon

/** The miniplayer's icons as the module settings give them. */
internal data class MCDPGMiniplayerIcons(
    val play: AmaliaModuleSettingsIcon,
    val pause: AmaliaModuleSettingsIcon,
    val stop: AmaliaModuleSettingsIcon,
    val close: AmaliaModuleSettingsIcon,
)
