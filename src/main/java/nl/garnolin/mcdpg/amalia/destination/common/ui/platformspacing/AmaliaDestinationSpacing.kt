package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

/**
 * Space, in dp, that the host's own bars take over a destination (bottom: its navigation bar).
 */
data class AmaliaDestinationSpacing(val bottom: Int = 0)
