/*
 * Renders the content alone while the coachmark state is Hide. When it is Show, it wraps the
 * content in a coachmark popup built from that state's view data, aligned to the top, and forwards
 * onClose to it.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.runtime.Composable
import nl.pellatix.edition.article.model.header.AuthorSubscriptionCoachmarkState
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkPopup
import nl.pellatix.edition.ui.components.widget.coachmark.PositionAlignment

@Composable
internal fun ArticleAuthorSubscriptionCoachmark(
    coachmarkState: AuthorSubscriptionCoachmarkState,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) = when (coachmarkState) {
    // onClose is not passed down in this branch, so it cannot fire while hidden.
    AuthorSubscriptionCoachmarkState.Hide -> {
        content.invoke()
    }

    is AuthorSubscriptionCoachmarkState.Show -> {
        CoachmarkPopup(
            viewData = coachmarkState.coachmarkViewData,
            alignment = PositionAlignment.Top,
            content = content,
            onClose = onClose,
        )
    }
}
