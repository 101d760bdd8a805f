package nl.garnolin.mcdpg.amalia.tracking.dispatcher

/**
 * The host's receiver of the SDK's tracking events.
 */
fun interface MCDPGTrackingObserver {
    fun onTrackingEvent(event: MCDPGTrackingEvent)
}

/**
 * Where the host adds and removes its tracking observers.
 */
interface MCDPGTrackingObserverPoolProvider {
    fun addObserver(observer: MCDPGTrackingObserver)

    fun removeObserver(observer: MCDPGTrackingObserver): Boolean
}
