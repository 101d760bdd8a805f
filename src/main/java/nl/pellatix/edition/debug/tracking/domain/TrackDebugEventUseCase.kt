/*
 * Turns an analytics Bundle into a stored debug event, then lets the notification react. The store
 * write always happens before the notification call.
 */
package nl.pellatix.edition.debug.tracking.domain

import android.os.Bundle
import javax.inject.Inject
import nl.pellatix.edition.debug.tracking.data.DebugTrackingEventData
import nl.pellatix.edition.debug.tracking.data.DebugTrackingEventDataSource
import nl.pellatix.edition.debug.tracking.data.DebugTrackingNotification

/**
 * Keeps each tracked event for the tracking debugger and shows its ongoing notification.
 */
class TrackDebugEventUseCase @Inject constructor(
    private val dataSource: DebugTrackingEventDataSource,
    private val notification: DebugTrackingNotification,
) {

    operator fun invoke(eventName: String, bundle: Bundle) {
        // Bundle.get(key) is deprecated in favour of typed getters. The untyped form keeps each
        // value whatever its type, null included.
        @Suppress("DEPRECATION")
        val data = bundle.keySet().associateWith { bundle.get(it) }
        // The timestamp is taken at the moment of the call, in milliseconds since the epoch.
        dataSource.add(DebugTrackingEventData(name = eventName, data = data, timestamp = System.currentTimeMillis()))
        notification.onEvent()
    }
}
