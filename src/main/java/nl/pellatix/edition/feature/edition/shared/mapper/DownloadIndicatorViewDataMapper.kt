/*
 * Builds a card's download indicator. It picks a label for each download state and combines that
 * label with the card's position into one accessibility announcement.
 */
package nl.pellatix.edition.feature.edition.shared.mapper

import javax.inject.Inject
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.classicpaper.card.DownloadIndicatorState
import nl.pellatix.edition.feature.edition.classicpaper.card.DownloadIndicatorViewData
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The label of a card's download state (a percentage while downloading, none while idle) and the
 * announcement "paper [number] of [totalCount]" followed by that label.
 */
class DownloadIndicatorViewDataMapper @Inject constructor() {

    /**
     * number and totalCount are passed into the announcement as they are, with no range checks.
     */
    operator fun invoke(state: DownloadIndicatorState, number: Int, totalCount: Int): DownloadIndicatorViewData {
        val label = when (state) {
            DownloadIndicatorState.Downloaded -> ResourceString(R.string.PaperLandingPage_downloadIndicator_downloaded)
            DownloadIndicatorState.ReadyForDownload -> ResourceString(R.string.PaperLandingPage_downloadIndicator_readyForDownload)
            is DownloadIndicatorState.Downloading ->
                ResourceString(R.string.PaperLandingPage_downloadIndicator_downloading, listOf((state.progress * 100).toInt()))
            // An Idle card gets an empty raw label, and that empty label is still placed in the
            // announcement.
            DownloadIndicatorState.Idle -> RawString("")
        }
        // The announcement arguments are, in order, number, totalCount and the label object. For
        // example, card 2 of 5 downloading at 0.3 gives 2, 5 and the label carrying 30.
        return DownloadIndicatorViewData(
            state = state,
            labelText = label,
            announcement = ResourceString(R.string.PaperLandingPage_accessibility_paperPosition, listOf(number, totalCount, label)),
        )
    }
}
