/*
 * Draws the web view into a bitmap twice, waiting the configured interval in between, and compares
 * the two pixel by pixel off the main thread. A share of changed pixels below the threshold gives
 * a Success that holds ScreenshotVerifiedResult.Failure. Errors while drawing or comparing give a
 * Failure of the call.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.ScreenshotVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Takes two screenshots of the page some time apart: a page that changes less than the threshold
 * (the share of pixels that differ) counts as stuck. The second screenshot goes to the host's
 * debug logger when it has one.
 */
class ScreenshotVerifier(
    private val debugBitmapLogger: ((Bitmap) -> Unit)?,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : WebViewVerifier {

    override suspend fun verify(
        webView: WebView,
        settings: AmaliaGameConfig.MonitorSettings,
    ): AmaliaResult<WebViewVerifierResult> = try {
        // Drawing a view must happen on the UI thread, hence the main dispatcher for both shots.
        val first = withContext(mainDispatcher) { webView.screenshot() }
        delay(settings.screenshotCompareIntervalMillis)
        val second = withContext(mainDispatcher) { webView.screenshot() }
        debugBitmapLogger?.invoke(second)
        val diff = withContext(ioDispatcher) { first.diff(second) }
        val result = ScreenshotVerifiedResult.Result(
            compareIntervalMillis = settings.screenshotCompareIntervalMillis,
            diffThreshold = settings.screenshotDiffThreshold,
            diff = diff,
            secondScreenshot = second,
        )
        // A diff strictly below the threshold fails: 0.01 against 0.02 counts as stuck, while a
        // diff equal to the threshold passes.
        AmaliaResult.Success(
            if (diff < settings.screenshotDiffThreshold) ScreenshotVerifiedResult.Failure(result, IllegalStateException("Game page seems stuck: diff $diff"))
            else ScreenshotVerifiedResult.Success(result),
        )
    } catch (e: CancellationException) {
        // Cancellation, such as during the delay, is rethrown rather than reported as a Failure.
        throw e
    } catch (e: Exception) {
        AmaliaResult.Failure(e)
    }

    /**
     * createBitmap rejects a zero width or height, so a view that is not laid out yet is drawn
     * into a 1×1 bitmap.
     */
    private fun WebView.screenshot(): Bitmap =
        Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .also { draw(Canvas(it)) }

    private fun Bitmap.diff(other: Bitmap): Double {
        // Bitmaps of different sizes count as fully changed, so a resized page is never judged
        // stuck.
        if (width != other.width || height != other.height) return 1.0
        val a = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        val b = IntArray(width * height).also { other.getPixels(it, 0, width, 0, 0, width, height) }
        // This is the share of differing pixels: 5,000 of 500,000 gives 0.01.
        return a.indices.count { a[it] != b[it] }.toDouble() / a.size
    }
}
