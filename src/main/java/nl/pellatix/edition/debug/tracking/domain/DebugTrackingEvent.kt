package nl.pellatix.edition.debug.tracking.domain

/**
 * A tracked event as the tracking debugger shows it: its name and its data, one entry per key.
 */
data class DebugTrackingEvent(
    val name: String,
    val data: Map<String, Any?>,
)
