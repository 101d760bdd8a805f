/*
 * Extension functions that prepare a WebView to host the game and carry events between the page
 * and native code. Incoming events arrive through a JavaScript interface built by Koin. Outgoing
 * events are sent by evaluating JavaScript from a Koin-provided generator.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkEventsListener
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import org.koin.core.parameter.parametersOf

@SuppressLint("SetJavaScriptEnabled")
internal fun WebView.setupGameRequiredConfig() {
    // This keeps the screen awake while the view is shown. LOAD_NO_CACHE makes each load fetch
    // from the network instead of the cache.
    keepScreenOn = true
    settings.domStorageEnabled = true
    settings.javaScriptEnabled = true
    settings.cacheMode = WebSettings.LOAD_NO_CACHE
}

internal fun WebView.setupGameEventListener(onEventReceived: (ReceivableGameEvent) -> Unit) {
    val koin = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
    // The page reaches the listener through the global object named PgsdkEventBridge, so the
    // game's script must use that exact name.
    addJavascriptInterface(koin.get<JsPgsdkEventsListener> { parametersOf(onEventReceived) }, "PgsdkEventBridge")
}

internal fun WebView.transmitGameEvent(event: TransmittableGameEvent) {
    val js = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        .get<GameJavascriptProvider>().getPostMessageJs(event)
    // The null callback discards whatever the script returns.
    evaluateJavascript(js, null)
}
