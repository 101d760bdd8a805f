/*
 * Shows the live-blog new-moments button only for the Shown state and turns each click into an
 * ArticleInteraction for the caller.
 */
package nl.pellatix.edition.article.presentation.live

import androidx.compose.runtime.Composable
import nl.pellatix.edition.article.model.button.LiveBlogButtonState
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.ui.button.ArticleLiveBlogNewMomentsCountButtonContent

@Composable
fun ArticleFloatingActionButton(
    liveBlogButtonState: LiveBlogButtonState,
    onClicked: (interaction: ArticleInteraction) -> Unit
) {
    when (liveBlogButtonState) {
        is LiveBlogButtonState.Shown -> {
            // Each click wraps the button's emitted text with this state's viewData in
            // OnNewMomentsClicked.
            ArticleLiveBlogNewMomentsCountButtonContent(
                viewData = liveBlogButtonState.viewData,
                onClicked = { onClicked.invoke(ArticleInteraction.OnNewMomentsClicked(text = it, viewData = liveBlogButtonState.viewData)) }
            )
        }
        // Hidden emits no UI.
        LiveBlogButtonState.Hidden -> {}
    }
}
