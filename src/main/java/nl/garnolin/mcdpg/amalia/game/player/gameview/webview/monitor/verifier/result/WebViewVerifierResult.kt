package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result

import android.graphics.Bitmap

/** What a verifier saw of the page. */
sealed interface WebViewVerifierResult

/** Whether the page's local storage works, and how much it holds. */
sealed interface LocalStorageVerifiedResult : WebViewVerifierResult {
    val result: Result

    data class Result(
        val isEnabled: Boolean,
        val isOperational: Boolean,
        val sizeInKb: Int,
        val maxRecommendedSizeInKb: Int,
    )

    data class Success(override val result: Result) : LocalStorageVerifiedResult
    data class Failure(override val result: Result, val exceptions: List<Exception>) : LocalStorageVerifiedResult
}

/** How much two screenshots of the page, taken some time apart, differ. */
sealed interface ScreenshotVerifiedResult : WebViewVerifierResult {
    val result: Result

    data class Result(
        val compareIntervalMillis: Long,
        val diffThreshold: Double,
        val diff: Double,
        val secondScreenshot: Bitmap?,
    )

    data class Success(override val result: Result) : ScreenshotVerifiedResult
    data class Failure(override val result: Result, val exception: Exception) : ScreenshotVerifiedResult
}
