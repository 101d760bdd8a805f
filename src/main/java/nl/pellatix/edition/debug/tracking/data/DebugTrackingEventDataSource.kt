/*
 * Keeps debug tracking events in memory as a StateFlow list, replaced on every add or clear.
 */
package nl.pellatix.edition.debug.tracking.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DebugTrackingEventDataSource {

    private val _events = MutableStateFlow<List<DebugTrackingEventData>>(emptyList())
    val events: StateFlow<List<DebugTrackingEventData>> = _events

    fun add(event: DebugTrackingEventData) {
        // Prepends, so the latest added event comes first.
        _events.value = listOf(event) + _events.value
    }

    fun clear() {
        _events.value = emptyList()
    }
}
