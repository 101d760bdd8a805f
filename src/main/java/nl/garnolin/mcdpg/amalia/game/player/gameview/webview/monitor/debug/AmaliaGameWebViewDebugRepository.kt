/*
 * Holds the web view debug state as a StateFlow that starts as Loading and turns Ready once
 * initConfig supplies the game config. Every later update, whether web view state or a sent or
 * received event string, is applied only while the state is Ready, so updates made before
 * initConfig are dropped.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig

internal class AmaliaGameWebViewDebugRepository {

    private val mutableData = MutableStateFlow<AmaliaGameWebViewDebugState>(AmaliaGameWebViewDebugState.Loading)
    val data: StateFlow<AmaliaGameWebViewDebugState> = mutableData

    /**
     * Always replaces the current state with a fresh Ready built from the config alone, so any
     * earlier web view state or events are discarded.
     */
    fun initConfig(config: AmaliaGameConfig) {
        mutableData.value = AmaliaGameWebViewDebugState.Ready(
            data = AmaliaGameWebViewDebugData(config = config)
        )
    }

    fun updateWebViewState(state: AmaliaGameWebViewDebugData.WebViewState.Ready) {
        updateReadyData { it.copy(webViewState = state) }
    }

    fun addPgsdkEventSent(event: String) {
        // Each event is appended to the end of its list, so the list keeps the order of the calls.
        updateReadyData { it.copy(pgsdkEvents = it.pgsdkEvents.copy(sentEvents = it.pgsdkEvents.sentEvents + event)) }
    }

    fun addPgsdkEventReceived(event: String) {
        updateReadyData { it.copy(pgsdkEvents = it.pgsdkEvents.copy(receivedEvents = it.pgsdkEvents.receivedEvents + event)) }
    }

    /**
     * Reads the current value and writes back a copy whose data has been transformed; while the
     * state is Loading the update is ignored.
     */
    private fun updateReadyData(transform: (AmaliaGameWebViewDebugData) -> AmaliaGameWebViewDebugData) {
        (data.value as? AmaliaGameWebViewDebugState.Ready)?.let {
            mutableData.value = it.copy(data = transform(it.data))
        }
    }
}
