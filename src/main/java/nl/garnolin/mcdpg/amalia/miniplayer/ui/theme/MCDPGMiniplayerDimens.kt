package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

/** The miniplayer's corner radii, in dp. */
internal data class MCDPGMiniplayerDimens(
    val miniplayerCornerRadiusDp: Int,
    val artworkCornerRadiusDp: Int,
)
