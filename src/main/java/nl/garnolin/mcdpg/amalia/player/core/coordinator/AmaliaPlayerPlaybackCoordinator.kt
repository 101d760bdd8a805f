package nl.garnolin.mcdpg.amalia.player.core.coordinator

import java.util.concurrent.ConcurrentHashMap

/**
 * Lets one player play at a time: when a player notifies that it plays, the listeners of all
 * other players are called (they pause).
 */
class AmaliaPlayerPlaybackCoordinator {

    private val listeners = ConcurrentHashMap<String, () -> Unit>()

    /** Registers [listener] under [key], replacing an earlier one. */
    fun setListener(key: String, listener: () -> Unit) {
        listeners[key] = listener
    }

    fun removeListener(key: String) {
        listeners.remove(key)
    }

    /** Called by the player of [key] when it starts playing. */
    fun notifyPlay(key: String) {
        listeners.filterKeys { it != key }.values.forEach { it() }
    }
}
