package nl.pellatix.edition.debug.tracking.data

import kotlinx.coroutines.flow.FlowCollector

class DebugTrackingEventsCollector(
    private val collector: FlowCollector<List<DebugTrackingEventModel>>
) : FlowCollector<List<DebugTrackingEventData>> {

    // Sorts the events in descending order and maps them to models before passing them on.
    override suspend fun emit(value: List<DebugTrackingEventData>) {
        // Newest first regardless of incoming order; equal timestamps keep their incoming order
        // because the sort is stable.
        val items = value.sortedByDescending { it.timestamp }
            .map { it.toModel() }
        collector.emit(items)
    }
}
