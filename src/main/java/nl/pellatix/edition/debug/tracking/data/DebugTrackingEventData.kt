package nl.pellatix.edition.debug.tracking.data

import nl.pellatix.edition.debug.tracking.domain.DebugTrackingEvent

typealias DebugTrackingEventModel = DebugTrackingEvent

/**
 * A tracked event as stored by [DebugTrackingEventDataSource], with the time it was tracked.
 */
data class DebugTrackingEventData(
    val name: String,
    val data: Map<String, Any?>,
    val timestamp: Long,
)

fun DebugTrackingEventData.toModel(): DebugTrackingEventModel = DebugTrackingEventModel(name = name, data = data)
