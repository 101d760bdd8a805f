package nl.garnolin.mcdpg.amalia.player.video.model

/** The look of the player's controls: the brand's own, or the Ziggo skin. */
enum class AmaliaVideoSkinType { BRAND, ZIGGO }
