/*
 * What the debug view knows of the current game: its config, the state of its web view, and the
 * raw messages sent and received. The nested states start at Loading and are filled in from the
 * monitor's reports.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug

import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewLocalStorageVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewScreenshotVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewStaticDebugData

/** The debug state of the current game: nothing yet, or its data. */
sealed interface AmaliaGameWebViewDebugState {
    data object Loading : AmaliaGameWebViewDebugState
    data class Ready(val data: AmaliaGameWebViewDebugData) : AmaliaGameWebViewDebugState
}

/** What is known of the current game's page, for reports of a stuck game. */
data class AmaliaGameWebViewDebugData(
    val config: AmaliaGameConfig,
    val webViewState: WebViewState = WebViewState.Loading,
    val pgsdkEvents: PgsdkEvents = PgsdkEvents(),
) {
    /**
     * Payload strings kept apart by direction, as logged by the monitor's sent and received calls.
     */
    data class PgsdkEvents(val sentEvents: List<String> = emptyList(), val receivedEvents: List<String> = emptyList())

    sealed interface WebViewState {
        data object Loading : WebViewState

        /**
         * Static data is always present here, and the two check statuses default to Loading.
         */
        data class Ready(
            val staticData: AmaliaWebViewStaticDebugData,
            val localStorageStatus: LocalStorageStatus = LocalStorageStatus.Loading,
            val screenshotVerifyStatus: ScreenshotVerifyStatus = ScreenshotVerifyStatus.Loading,
        ) : WebViewState {
            sealed interface LocalStorageStatus {
                data object Loading : LocalStorageStatus
                /**
                 * UnknownFailure carries no data, while Ready holds the check's data together with
                 * its messages.
                 */
                data object UnknownFailure : LocalStorageStatus
                data class Ready(val data: AmaliaWebViewLocalStorageVerifiedDebugData, val messages: List<String>) : LocalStorageStatus
            }

            sealed interface ScreenshotVerifyStatus {
                data object Loading : ScreenshotVerifyStatus
                data object UnknownFailure : ScreenshotVerifyStatus
                data class Ready(val data: AmaliaWebViewScreenshotVerifiedDebugData, val messages: List<String>) : ScreenshotVerifyStatus
            }
        }
    }
}
