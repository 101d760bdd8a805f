package nl.pellatix.edition.feature.edition.header

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.edition.edition.model.EditionHeaderViewData
import nl.pellatix.edition.feature.edition.header.archivebutton.EditionPaperSelectorButton
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.components.toggle.RoundedCornersToggle
import nl.pellatix.edition.ui.components.toggle.ToggleSelection

/**
 * Displays the header for a live edition, including a paper selector dropdown
 * and, when available, a toggle.
 *
 * The composable shows the current paper selector button from [viewData] and
 * forwards user interactions to the provided callbacks.
 *
 * @param viewData Edition header view data.
 * @param onToggleSelectionChange Callback invoked when the toggle selection changes.
 * @param onPaperSelectorClick Callback invoked when the paper selector button is clicked.
 */
@Composable
fun EditionLiveHeader(
    viewData: EditionHeaderViewData.Live,
    onToggleSelectionChange: (ToggleSelection) -> Unit,
    onPaperSelectorClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(Spacing.x200),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Together with the toggle Box's equal weight, this splits the remaining width in half
        // between selector and toggle.
        EditionLiveHeaderPaperSelector(
            modifier = Modifier.weight(1f),
            viewData = viewData,
            onDatePickerClick = onPaperSelectorClick,
        )

        // The spacer stays even without a toggle, so the selector then ends this gap short of the
        // padding.
        Spacer(modifier = Modifier.width(Spacing.x050))

        // With no toggle data, the selector is the only weighted child and takes all the width
        // left after the spacer.
        viewData.toggleViewData?.let { toggleViewData ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The callback's second argument is dropped; only the selection is forwarded.
                RoundedCornersToggle(
                    toggleViewData = toggleViewData,
                    onToggleSelectionChange = {
                        toggleSelection, _ ->
                        onToggleSelectionChange(toggleSelection)
                    }
                )
            }
        }
    }
}

/**
 * Renders the paper selector control within the edition header.
 *
 * This composable places the dropdown button inside an animated container so the
 * displayed content can smoothly transition when [viewData] changes.
 *
 * @param modifier Modifier applied to the containing [Box].
 * @param viewData View data for the paper selector dropdown button.
 * @param onDatePickerClick Callback invoked when the selector is clicked.
 */
@Composable
fun EditionLiveHeaderPaperSelector(
    modifier: Modifier = Modifier,
    viewData: EditionHeaderViewData.Live,
    onDatePickerClick: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The whole Live view data is the target state, so any change to it, including the toggle,
        // crossfades the button. The lambda must use its own parameter, not the outer viewData, so
        // the fading-out copy keeps showing the old data.
        AnimatedContent(
            viewData,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "archive name + select archive",
        ) {
                dropdownButtonViewData ->
            EditionPaperSelectorButton(
                viewData = dropdownButtonViewData,
                onClick = onDatePickerClick,
            )
        }
    }
}
