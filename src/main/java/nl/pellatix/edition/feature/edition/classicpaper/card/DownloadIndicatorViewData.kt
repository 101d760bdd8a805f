package nl.pellatix.edition.feature.edition.classicpaper.card

import androidx.compose.runtime.Composable
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The download state of one paper card, the text shown under its cover and what accessibility
 * services read for the card.
 */
data class DownloadIndicatorViewData(
    val state: DownloadIndicatorState,
    private val labelText: ViewDataString,
    private val announcement: ViewDataString,
) {
    @Composable
    fun label(): String = labelText()

    @Composable
    fun accessibilityAnnouncement(): String = announcement()
}
