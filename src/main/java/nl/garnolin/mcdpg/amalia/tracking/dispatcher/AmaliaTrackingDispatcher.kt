package nl.garnolin.mcdpg.amalia.tracking.dispatcher

/**
 * AmaliaTrackingDispatcher is responsible for distributing tracking events to all registered observers.
 *
 * This class acts as a central dispatch mechanism within the Amalia tracking system. It receives
 * Amalia-specific tracking events and forwards them to a pool of observers that handle the actual
 * analytics implementation.
 *
 * @param observerPool Pool of registered observers that will receive the tracking events
 */
public class AmaliaTrackingDispatcher(private val observerPool: TrackingObserverPool) {

    /**
     * Dispatches a tracking event to all registered observers.
     *
     * This method passes the event to [logEvent], then iterates through
     * all registered observers in the pool and forwards the event to each one.
     *
     * @param event The tracking event to be dispatched
     */
    public fun dispatch(event: MCDPGTrackingEvent) {
        // Logging runs before delivery, so an event is logged even if an observer later throws.
        logEvent(event)
        // This iterates a snapshot of the pool, so observers added or removed during dispatch only
        // affect later events. An exception from one observer stops delivery to the rest.
        observerPool.observers.forEach { observer -> observer.onTrackingEvent(event) }
    }

    /**
     * Logs the tracking event.
     *
     * Currently a no-op. This method is called before dispatching each event.
     *
     * @param event The tracking event to be logged
     */
    private fun logEvent(event: MCDPGTrackingEvent) {
        // no-op
    }

    companion object
}
