/*
 * Routes a single article screen interaction to the view model when run is called. Clicks become
 * navigation events, gallery states or bottom info states, often with a tracking call first. Live
 * blog, author subscription and coachmark actions are handed to model methods. Loading new or old
 * live blog moments runs in viewModelScope and reports back through callback objects.
 */
package nl.pellatix.edition.article.presentation

import androidx.lifecycle.viewModelScope
import nl.pellatix.edition.article.mappers.asImageGalleryViewState
import nl.pellatix.edition.article.model.ArticleScrollBehavior
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.article.presentation.interaction.BottomInfoViewState
import nl.pellatix.edition.navigation.model.ArticleDestination

internal class ArticleViewModelOnInteraction(
    private val interaction: ArticleInteraction,
    private val model: ArticleViewModel,
) {
    suspend fun run() {
        when (interaction) {
            is ArticleInteraction.OnAuthorClick -> {
                // Tracking uses the author's name. Navigation uses the link, which goes through
                // prependHomeToUrlUseCase before it is emitted as OpenLink.
                model.trackAuthorClick(interaction.name)
                model._navigateEvent.tryEmit(
                    ArticleNavigateEvent.OpenLink(
                        url =
                        model.prependHomeToUrlUseCase(interaction.link),
                    ),
                )
            }

            is ArticleInteraction.OnTeaserClick -> {
                // Teaser clicks are tracked only while a current article is loaded. The navigation
                // below runs either way.
                if (model.getCurrentArticle() != null) {
                    model.trackTeaserClick(interaction)
                }
                // Prefer opening the article in-app; fall back to the external link
                interaction.listTeaserItemViewData.shortId
                    ?.let { shortId ->
                        model._navigateEvent.tryEmit(
                            ArticleNavigateEvent.OpenArticle(
                                destination = ArticleDestination.Default(shortId),
                            ),
                        )
                    } ?: run {
                    // Reached only when shortId is null. If externalUrl is also null, the click
                    // causes no navigation.
                    interaction.listTeaserItemViewData.externalUrl
                        ?.let { externalUrl ->
                            model._navigateEvent.tryEmit(ArticleNavigateEvent.OpenLink(url = externalUrl))
                        }
                }
            }

            ArticleInteraction.OnRetryClick -> {
                // Retry loads the article again through the same getArticle path.
                model.getArticle()
            }

            is ArticleInteraction.OnLinkClick -> {
                model._navigateEvent.tryEmit(ArticleNavigateEvent.OpenLink(interaction.link))
            }

            is ArticleInteraction.OnImageClick -> {
                // The gallery state is built from the current view state value, and the clicked
                // image id selects the image. tryEmit does not suspend here.
                model._imageGalleryViewState.tryEmit(
                    model._viewState.value.asImageGalleryViewState(imageId = interaction.id),
                )
            }

            is ArticleInteraction.OnInfoClick -> {
                // Emitting Visible with the clicked item's information opens the panel.
                // OnInfoPanelDismiss closes it again by emitting Hidden.
                model._bottomInfoViewState.emit(
                    BottomInfoViewState.Visible(
                        informationViewData = interaction.informationViewData,
                    ),
                )
            }

            is ArticleInteraction.OnInfoPanelDismiss -> {
                model._bottomInfoViewState.emit(BottomInfoViewState.Hidden)
            }

            is ArticleInteraction.OnNewMomentsClicked -> {
                model.trackLiveBlogButtonClick(interaction.analyticsButtonTitle)
                // The scroll behavior is set before the load starts, so a view state built after
                // the new moments arrive can carry the scroll to the first live blog moment.
                model.scrollBehavior = ArticleScrollBehavior.ScrollToFirstLiveBlogMoment
                // The liveBlogId and the timestamp both come from the moments count in the click's
                // view data. The callback object receives the loaded moments.
                model.onLiveBlogNewMomentsClicked(
                    article = model.getCurrentArticle(),
                    liveBlogId = interaction.viewData.momentsCount.liveBlogId,
                    sinceTimeStamp = interaction.viewData.momentsCount.dateTime,
                    coroutineScope = model.viewModelScope,
                    onNewMomentsLoaded =
                    ArticleViewModelOnInteractionNewMomentsCallback(
                        model = model,
                    ),
                )
            }

            is ArticleInteraction.OnLiveBlogGetOldMomentsButtonClick -> {
                model.trackLiveBlogButtonClick(interaction.buttonTitle)
                // The request uses the clicked button's liveBlogId and oldest moment date time.
                // The callback object handles the loaded moments.
                model.onLiveBlogOldMomentsClick(
                    article = model.getCurrentArticle(),
                    liveBlogId = interaction.liveBlogId,
                    oldestMomentDateTime = interaction.oldestMomentDateTime,
                    coroutineScope = model.viewModelScope,
                    onOldMomentsLoaded =
                    ArticleViewModelOnInteractionOldMomentsCallback(
                        model = model,
                    ),
                )
            }

            is ArticleInteraction.OnCloseLiveBlogMomentClick -> {
                model.onCloseLiveBlogMomentClick()
            }

            is ArticleInteraction.OnLiveBlogMomentShareClick -> {
                model.onLiveBlogMomentShareClick(momentViewData = interaction.viewData)
            }

            is ArticleInteraction.OnLiveBlogHighlightMomentClick -> {
                model.onLiveBlogHighlightClick(
                    momentId = interaction.momentId,
                )
            }

            is ArticleInteraction.OnAuthorSubscriptionClick -> {
                // The subscription state and author name are passed on unchanged from the click,
                // so the model decides what the click does.
                model.onPushSubscriptionClick(
                    subscriptionState = interaction.subscriptionState,
                    authorName = interaction.authorName,
                )
            }

            is ArticleInteraction.OnAuthorSubscriptionCoachmarkDismissed -> {
                model.onAuthorSubscriptionCoachmarkDismissed()
            }
        }
    }
}
