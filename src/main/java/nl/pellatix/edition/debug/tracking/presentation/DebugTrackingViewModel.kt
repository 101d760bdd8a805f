/*
 * Exposes the shared event store to the tracking debugger screen as a flow of events to show and
 * an action that empties the store.
 */
package nl.pellatix.edition.debug.tracking.presentation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nl.pellatix.edition.debug.tracking.data.DebugTrackingEventDataSource
import nl.pellatix.edition.debug.tracking.data.DebugTrackingEventsCollector
import nl.pellatix.edition.debug.tracking.domain.DebugTrackingEvent

@HiltViewModel
class DebugTrackingViewModel @Inject constructor(
    private val dataSource: DebugTrackingEventDataSource,
) : ViewModel() {

    /**
     * A cold flow: each new collector starts its own collection of the store's events, passed
     * through DebugTrackingEventsCollector with this flow's collector.
     */
    val events: Flow<List<DebugTrackingEvent>> = flow {
        dataSource.events.collect(DebugTrackingEventsCollector(this))
    }

    fun clearEvents() {
        dataSource.clear()
    }
}
