package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data

import android.graphics.Bitmap

/** Where the page came from and where it is now. */
data class AmaliaWebViewStaticDebugData(val originalUrl: String, val currentUrl: String)

/** The page's local storage as last checked. */
data class AmaliaWebViewLocalStorageVerifiedDebugData(
    val isEnabled: Boolean,
    val isOperational: Boolean,
    val sizeInKb: Int,
    val maxRecommendedSizeInKb: Int,
)

/** The last screenshot comparison of the page. */
data class AmaliaWebViewScreenshotVerifiedDebugData(
    val compareIntervalMillis: Long,
    val diffThreshold: Double,
    val diff: Double,
    val secondScreenshot: Bitmap?,
)
