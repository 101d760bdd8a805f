/*
 * Builds a Ready web view state for the debug screen from a WebView and, optionally, a list of
 * verifier results. The static part holds the WebView's original and current URLs, with empty
 * strings where either is null. Each status comes from the first successful result of the matching
 * type; failed results and results of other types are skipped. When nothing matches, the status is
 * UnknownFailure. A verifier result that is itself a Failure still gives a Ready status, with its
 * exception texts as messages.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug

import android.webkit.WebView
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewLocalStorageVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewScreenshotVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewStaticDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.LocalStorageVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.ScreenshotVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class GameWebViewDebugDataConverter {

    /**
     * Only the static URL data is set here; both status fields are left to whatever defaults the
     * Ready type declares.
     */
    fun from(webView: WebView) = AmaliaGameWebViewDebugData.WebViewState.Ready(
        staticData = webView.toWebViewStaticData()
    )

    fun from(webView: WebView, verifyResults: List<AmaliaResult<WebViewVerifierResult>>) = AmaliaGameWebViewDebugData.WebViewState.Ready(
        staticData = webView.toWebViewStaticData(),
        localStorageStatus = verifyResults.getLocalStorageStatus(),
        screenshotVerifyStatus = verifyResults.getScreenshotVerifyStatus()
    )

    /**
     * The sequence is lazy, so mapping stops at the first match. For example, [failed,
     * Success(screenshot), Success(local storage A), Success(local storage B)] gives A's status.
     * An empty list gives UnknownFailure.
     */
    private fun List<AmaliaResult<WebViewVerifierResult>>.getLocalStorageStatus() = asSequence().mapNotNull { verifyResult ->
        if (verifyResult is AmaliaResult.Success) {
            when (val result = verifyResult.value) {
                is LocalStorageVerifiedResult -> result.toLocalStorageStatus()
                else -> null
            }
        } else {
            null
        }
    }.firstOrNull() ?: AmaliaGameWebViewDebugData.WebViewState.Ready.LocalStorageStatus.UnknownFailure

    /**
     * Uses the same first-match rule as the local storage status, but picks
     * ScreenshotVerifiedResult instead.
     */
    private fun List<AmaliaResult<WebViewVerifierResult>>.getScreenshotVerifyStatus() = asSequence().mapNotNull { verifyResult ->
        if (verifyResult is AmaliaResult.Success) {
            when (val result = verifyResult.value) {
                is ScreenshotVerifiedResult -> result.toScreenshotVerifyStatus()
                else -> null
            }
        } else {
            null
        }
    }.firstOrNull() ?: AmaliaGameWebViewDebugData.WebViewState.Ready.ScreenshotVerifyStatus.UnknownFailure

    private fun WebView.toWebViewStaticData() = AmaliaWebViewStaticDebugData(
        originalUrl = originalUrl ?: "",
        currentUrl = url ?: ""
    )

    /**
     * A Failure keeps its measured data and adds one message per exception, using toString. Any
     * other result has no messages.
     */
    private fun LocalStorageVerifiedResult.toLocalStorageStatus() = AmaliaGameWebViewDebugData.WebViewState.Ready.LocalStorageStatus.Ready(
        data = result.toLocalStorageDebugData(),
        messages = if (this is LocalStorageVerifiedResult.Failure) exceptions.map { it.toString() } else emptyList()
    )

    private fun LocalStorageVerifiedResult.Result.toLocalStorageDebugData() = AmaliaWebViewLocalStorageVerifiedDebugData(
        isEnabled = isEnabled,
        isOperational = isOperational,
        sizeInKb = sizeInKb,
        maxRecommendedSizeInKb = maxRecommendedSizeInKb
    )

    /**
     * A Failure adds exactly one message, the toString of its single exception. Any other result
     * has no messages.
     */
    private fun ScreenshotVerifiedResult.toScreenshotVerifyStatus() = AmaliaGameWebViewDebugData.WebViewState.Ready.ScreenshotVerifyStatus.Ready(
        data = result.toScreenshotVerifyDebugData(),
        messages = if (this is ScreenshotVerifiedResult.Failure) listOf(exception.toString()) else emptyList()
    )

    private fun ScreenshotVerifiedResult.Result.toScreenshotVerifyDebugData() = AmaliaWebViewScreenshotVerifiedDebugData(
        compareIntervalMillis = compareIntervalMillis,
        diffThreshold = diffThreshold,
        diff = diff,
        secondScreenshot = secondScreenshot
    )
}
