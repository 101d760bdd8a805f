/*
 * Handles one bookmark onboarding interaction on the article view model when run is called. Close
 * hides the onboarding. Login sends a login navigation event, records the click and then hides the
 * onboarding. Shown reports the display to the model.
 */
package nl.pellatix.edition.article.presentation

import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingInteraction

internal class ArticleViewModelOnBookmarkOnboardingInteraction(
    private val interaction: BookmarkOnboardingInteraction,
    private val model: ArticleViewModel,
) {
    suspend fun run() {
        when (interaction) {
            BookmarkOnboardingInteraction.CloseClick -> {
                model.showBookmarkOnboarding(false)
            }
            BookmarkOnboardingInteraction.LoginClick -> {
                model._navigateEvent.tryEmit(ArticleNavigateEvent.Login)
                model.trackBookmarkOnboardingLoginButtonClick()
                model.showBookmarkOnboarding(false)
            }
            BookmarkOnboardingInteraction.Shown -> model.onBookmarkOnboardingShown()
        }
    }
}
