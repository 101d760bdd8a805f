package nl.garnolin.mcdpg.amalia.destination.common.ui

/**
 * The host's activity of a destination fragment: told when the destination is finished.
 */
interface MCDPGDestinationHost {
    fun onDestinationFinish()
}
