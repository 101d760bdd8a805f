/*
 * Checks the page's local storage by running a script in the web view and decoding its JSON
 * answer. A timeout or an unreadable answer makes the call itself a Failure. Problems with the
 * storage come back as a Success that holds LocalStorageVerifiedResult.Failure, listing every
 * problem found.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier

import android.webkit.WebView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.LocalStorageVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Writes, reads back and sizes the page's local storage, where games keep their progress. Storage
 * that is off, that does not keep what is written, or that holds more than recommended is a
 * Failure; a page that does not answer in time fails the check itself.
 */
class LocalStorageVerifier : WebViewVerifier {

    override suspend fun verify(
        webView: WebView,
        settings: AmaliaGameConfig.MonitorSettings,
    ): AmaliaResult<WebViewVerifierResult> {
        // Five seconds without an answer turns into null, and so into a Failure.
        val answer = withTimeoutOrNull(TIMEOUT_MILLIS) {
            // evaluateJavascript has to be called on the web view's UI thread, so the caller must
            // already be on it.
            suspendCancellableCoroutine<String> { continuation ->
                webView.evaluateJavascript(SCRIPT) { continuation.resume(it) }
            }
        } ?: return AmaliaResult.Failure(IllegalStateException("No answer from the page's local storage check"))
        return try {
            // The script returns a string, so the callback gets it JSON-quoted. nextValue unquotes
            // it before JSONObject parses it, and any other answer fails the cast and lands in the
            // catch.
            val json = JSONObject(JSONTokener(answer).nextValue() as String)
            // The script counts UTF-16 bytes and integer division rounds down: 3,000 characters
            // give 6,000 bytes, which is 5 kB.
            val result = LocalStorageVerifiedResult.Result(
                isEnabled = json.getBoolean("enabled"),
                isOperational = json.getBoolean("operational"),
                sizeInKb = json.getInt("size") / 1024,
                maxRecommendedSizeInKb = settings.maxRecommendedLocalStorageSizeInKb,
            )
            val exceptions = buildList {
                if (!result.isEnabled) add(IllegalStateException("Local storage is disabled"))
                // This is checked only when storage is enabled, so disabled storage yields one
                // exception, not two.
                if (result.isEnabled && !result.isOperational) add(IllegalStateException("Local storage does not keep data"))
                // The check is strictly above the limit, so a size equal to the limit passes.
                if (result.sizeInKb > result.maxRecommendedSizeInKb) add(IllegalStateException("Local storage holds ${result.sizeInKb} kB"))
            }
            AmaliaResult.Success(
                if (exceptions.isEmpty()) LocalStorageVerifiedResult.Success(result)
                else LocalStorageVerifiedResult.Failure(result, exceptions),
            )
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    private companion object {
        const val TIMEOUT_MILLIS = 5_000L
        const val SCRIPT = "(function(){try{var k='__amalia_check__';localStorage.setItem(k,k);" +
            "var ok=localStorage.getItem(k)===k;localStorage.removeItem(k);var size=0;" +
            "for(var i=0;i<localStorage.length;i++){var key=localStorage.key(i);size+=key.length+(localStorage.getItem(key)||'').length;}" +
            "return JSON.stringify({enabled:true,operational:ok,size:size*2});}" +
            "catch(e){return JSON.stringify({enabled:false,operational:false,size:0});}})()"
    }
}
