package nl.pellatix.edition.feature.component.tracking.model.event

/**
 * A Firebase Analytics event as its parameters, in the order they were put; a null value leaves
 * its key out. A scope (the parameters every event of a screen carries) is one of these too.
 */
class FirebaseTrackingEvent(vararg parameters: Pair<String, Any?>) : TrackingEvent {

    private val _parameters = LinkedHashMap<String, Any>()
    val parameters: Map<String, Any> get() = _parameters

    init {
        parameters.forEach { (key, value) -> put(key, value) }
    }

    /** The event name: its "event" parameter, else a screen view. */
    val name: String get() = _parameters["event"] as? String ?: SCREEN_VIEW

    fun put(key: String, value: Any?) {
        if (value == null) _parameters.remove(key) else _parameters[key] = value
    }

    fun putStringMap(map: Map<String, String>) = map.forEach { (key, value) -> put(key, value) }

    /** Adds the other event's parameters to this one, its values winning; returns this event. */
    fun appendOrOverride(other: FirebaseTrackingEvent): FirebaseTrackingEvent = apply {
        other._parameters.forEach { (key, value) -> put(key, value) }
    }

    /** A new event with [scope]'s parameters first and this event's after them, this event's values winning. */
    fun prependBundle(scope: FirebaseTrackingEvent): FirebaseTrackingEvent =
        FirebaseTrackingEvent().appendOrOverride(scope).appendOrOverride(this)

    override fun toString(): String = "FirebaseTrackingEvent($_parameters)"

    companion object {
        const val SCREEN_VIEW = "screen_view"
    }
}

fun FirebaseTrackingEvent.copyFromMap(map: Map<String, String?>) = map.forEach { (key, value) -> put(key, value) }

/** The screen view of the current scope: the scope supplies the screen's parameters. */
fun getFirebaseScreenInfoEvent(): FirebaseTrackingEvent = FirebaseTrackingEvent("event" to FirebaseTrackingEvent.SCREEN_VIEW)
