/*
 * Shows a coachmark popup anchored to the given bounds, with its notch aligned at the top, and
 * routes its close button to the dismiss callback.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import nl.pellatix.edition.ui.components.widget.coachmark.AnchoredCoachmarkPopup
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewState
import nl.pellatix.edition.ui.components.widget.coachmark.PositionAlignment

@Composable
internal fun ArticleTextToSpeechCoachMark(
    coachmarkViewState: CoachmarkViewState,
    rect: Rect?,
    onTextToSpeechCoachmarkDismissed: () -> Unit,
) {
    // Nothing is drawn until the state holds content and the anchor bounds are known; if either is
    // missing, the popup stays hidden.
    if (coachmarkViewState is CoachmarkViewState.Content && rect != null) {
        AnchoredCoachmarkPopup(
            coachmarkViewData = coachmarkViewState.viewData,
            notchPositionAlignment = PositionAlignment.Top,
            anchorBounds = rect,
            onCloseClick = onTextToSpeechCoachmarkDismissed,
        )
    }
}
