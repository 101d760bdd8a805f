package nl.garnolin.mcdpg.amalia.player.core

/**
 * Optional features of the player core that the host switches on; none yet.
 */
enum class MCDPGPlayerCoreFeature
