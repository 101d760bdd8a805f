/*
 * Receives the messages the game page posts through the JavaScript bridge, decodes them on the IO
 * dispatcher and passes each decoded event to the callback on the main dispatcher.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent

/**
 * The page's bridge: each message is read off the main thread and handed on on the main thread.
 */
class JsPgsdkEventsListener(
    private val onGameEvent: Function1<*, *>,
    private val receivableGameEventMapper: ReceivableGameEventMapper,
    private val dispatcherMain: CoroutineDispatcher,
    private val dispatcherIo: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(dispatcherIo)

    @Suppress("UNCHECKED_CAST")
    @JavascriptInterface
    fun postMessage(message: String) {
        // Each message runs in its own coroutine, so postMessage returns to the bridge thread
        // without waiting for decoding.
        scope.launch {
            val event = receivableGameEventMapper.map(message)
            withContext(dispatcherMain) { (onGameEvent as (ReceivableGameEvent) -> Unit)(event) }
        }
    }
}
