/*
 * Keeps the current audio queue in a state flow, so callers can read a snapshot with get or
 * observe changes; set replaces the whole list, and clear empties it.
 */
package nl.garnolin.mcdpg.amalia.audio.queue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem

/**
 * State holder for the current audio queue.
 * @suppress
 */
internal class AmaliaAudioQueueHolder {
    private val queueFlowMutable = MutableStateFlow<List<AmaliaAudioQueueItem>>(emptyList())
    val queueFlow = queueFlowMutable.asStateFlow()

    fun set(newQueue: List<AmaliaAudioQueueItem>) {
        // Replaces the list rather than editing it, so collectors see the change; a list equal to
        // the current one is not emitted again.
        queueFlowMutable.value = newQueue
    }

    fun clear() {
        set(emptyList())
    }

    fun get(): List<AmaliaAudioQueueItem> {
        return queueFlowMutable.value
    }
}
