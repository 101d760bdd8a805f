package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

/**
 * Holds the messages for the page until they are sent, so that messages published before the page
 * exists are sent once it does.
 */
class TransmittableGameEventPublisher {
    private val mutableEvents = MutableStateFlow<List<TransmittableGameEvent>>(emptyList())
    val events: StateFlow<List<TransmittableGameEvent>> = mutableEvents

    fun publish(event: TransmittableGameEvent) {
        mutableEvents.update { it + event }
    }

    fun markConsumed() {
        mutableEvents.value = emptyList()
    }
}
