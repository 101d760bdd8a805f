package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

/**
 * The host's spacing for a destination: the current [spacing], updates while the destination
 * shows, and notice when it enters and leaves.
 */
open class MCDPGDestinationSpacingProvider(spacing: AmaliaDestinationSpacing = AmaliaDestinationSpacing()) {

    var spacing: AmaliaDestinationSpacing = spacing
        private set

    private var listener: ((AmaliaDestinationSpacing) -> Unit)? = null

    fun setUpdateListener(listener: (AmaliaDestinationSpacing) -> Unit) {
        this.listener = listener
    }

    /** Called by the host when its bars change. */
    fun update(spacing: AmaliaDestinationSpacing) {
        this.spacing = spacing
        listener?.invoke(spacing)
    }

    open fun onEnterDestination() {}

    open fun onExitDestination() {}
}
