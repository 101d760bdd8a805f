package nl.garnolin.mcdpg.amalia.tracking.dispatcher

/**
 * A tracking event of the SDK for the host's observers: its name, parameters and source.
 */
data class MCDPGTrackingEvent(
    val eventName: String,
    val params: Map<String, Any?>,
    val type: Type,
) {
    /** The part of the SDK that sent the event. */
    sealed class Type {
        sealed class Audio : Type() {
            data object Ui : Audio()
            data object Player : Audio()
        }

        sealed class Game : Type() {
            data object Legacy : Game()
            data object DestinationPlayer : Game()
        }

        sealed class Video : Type() {
            data object Player : Video()
        }

        data object Interaction : Type()
    }

    companion object {
        fun create(eventName: String, params: Map<String, Any?>, type: Type): MCDPGTrackingEvent =
            MCDPGTrackingEvent(eventName, params, type)
    }
}
