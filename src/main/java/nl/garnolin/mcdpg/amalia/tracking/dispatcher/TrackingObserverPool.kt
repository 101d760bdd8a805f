/*
 * Holds tracking observers in a copy-on-write list, so observers can be added or removed while
 * dispatch iterates.
 */
package nl.garnolin.mcdpg.amalia.tracking.dispatcher

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Pool of observers that is available via Amalia
 */
public class TrackingObserverPool : MCDPGTrackingObserverPoolProvider {

    private val observerPool: CopyOnWriteArrayList<MCDPGTrackingObserver> by lazy {
        CopyOnWriteArrayList()
    }

    /**
     * Returns a snapshot copy, so a list already handed out is unaffected by later adds or
     * removes.
     */
    val observers: List<MCDPGTrackingObserver>
        get() = observerPool.toList()

    override fun addObserver(observer: MCDPGTrackingObserver) {
        observerPool.add(observer)
    }

    /**
     * Removes the first equal instance, returning false if none matched.
     */
    override fun removeObserver(observer: MCDPGTrackingObserver): Boolean {
        return observerPool.remove(observer)
    }
}
