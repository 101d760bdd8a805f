/*
 * Collects push subscription states for one article and republishes the article screen as content
 * each time a state arrives. Each emit rebuilds the view data through the model's mapper from the
 * article, the social media consent, the received push state and the author coachmark check, then
 * attaches the current paywalls and scroll behavior.
 */
package nl.pellatix.edition.article.presentation

import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.model.ArticleViewState
import nl.pellatix.edition.push.domain.model.SubscriptionState
import nl.pellatix.feature.component.privacy.domain.model.CustomPurpose
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleViewModelOnArticleReceivedCollector(
    private val model: ArticleViewModel,
    private val article: Article,
) : FlowCollector<SubscriptionState> {
    override suspend fun emit(state: SubscriptionState) {
        model._viewState.emit(
            ArticleViewState.Content(
                data = model.mapper(
                    article = article,
                    isSocialMediaPurposeAllowed = model.consentManager.isCustomPurposeAllowed(CustomPurpose.SocialMedia),
                    pushState = state,
                    showTextToSpeechAuthorOnboardingCoachmark =
                    model.showAuthorSubscriptionOnboardingUseCase(
                        article.hasTextToSpeech,
                    ),
                ),
                payWalls = model._payWalls.value,
                scrollBehavior = model.consumeScrollBehavior(),
            ),
        )
        // Runs only after the new Content state has been emitted, so the model is told about the
        // article once the screen shows it.
        model.onArticleUpdated(article)
    }
}
