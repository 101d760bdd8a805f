/*
 * Closed set of states for the classic paper download indicator; only Downloading carries data, a
 * progress value.
 */
package nl.pellatix.edition.feature.edition.classicpaper.card

sealed class DownloadIndicatorState {
    data object Downloaded : DownloadIndicatorState()
    data object ReadyForDownload : DownloadIndicatorState()
    data class Downloading(val progress: Float) : DownloadIndicatorState()
    data object Idle : DownloadIndicatorState()
}
