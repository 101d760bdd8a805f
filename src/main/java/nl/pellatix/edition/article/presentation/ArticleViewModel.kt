/*
 * Drives one article page: it checks the paywall state for the article identifier, fetches the
 * article only when no paywall blocks it, and turns the result into an ArticleViewState for the
 * screen. The fetched result is kept in articleResult, and one long-lived pipeline maps each
 * non-null value, together with the author's push subscription state, into Content or Error. Live
 * blog loads re-enter that pipeline by writing a new success into articleResult. User actions
 * arrive through onInteraction and the listener callbacks and are answered with single events for
 * navigation, galleries, push permission and subscription feedback. Toolbar, paywall, live blog,
 * tracking, onboarding and push settings behaviour comes from the injected delegates the class
 * implements by delegation.
 */
package nl.pellatix.edition.article.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import nl.pellatix.config.core.domain.experiment.Experiment
import nl.pellatix.config.core.domain.experiment.GetExperimentVariantUseCase
import nl.pellatix.config.core.domain.experiment.TrackExperimentConversionUseCase
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.success
import nl.pellatix.domain.base.successValueOrNull
import nl.pellatix.edition.advertisement.domain.usecase.GenerateAdvertisementPageViewIdUseCase
import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.domain.model.ArticlePublishingFormat
import nl.pellatix.edition.article.domain.usecase.GetArticleMomentUseCase
import nl.pellatix.edition.article.domain.usecase.GetArticleUseCase
import nl.pellatix.edition.article.domain.usecase.PrependHomeToUrlUseCase
import nl.pellatix.edition.article.mappers.toReadHistory
import nl.pellatix.edition.article.mappers.toToolbarModel
import nl.pellatix.edition.article.mappers.ArticleViewDataMapper
import nl.pellatix.edition.article.mappers.onSubscribeState
import nl.pellatix.edition.article.mappers.onUnsubscribeState
import nl.pellatix.edition.article.model.ArticlePageIdentifier
import nl.pellatix.edition.article.model.ArticleScrollBehavior
import nl.pellatix.edition.article.model.ArticleViewState
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.article.model.toast.AuthorSubscriptionFeedbackViewState
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction
import nl.pellatix.edition.article.mappers.asImageGalleryViewState
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState
import kotlinx.coroutines.flow.map
import nl.pellatix.edition.article.presentation.interaction.BottomInfoViewState
import nl.pellatix.edition.article.presentation.interaction.toShareEvent
import nl.pellatix.edition.article.presentation.live.LiveBlogMomentsDelegate
import nl.pellatix.edition.article.presentation.ui.fontscale.FontScaleListener
import nl.pellatix.edition.article.presentation.ui.onboarding.ArticleFeatureOnboardingDelegate
import nl.pellatix.edition.article.presentation.ui.speech.TextToSpeechCoachmarkListener
import nl.pellatix.edition.article.tracking.ArticleTrackingDelegate
import nl.pellatix.edition.article.tracking.ArticleTrackingDelegateImpl
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingInteraction
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingListener
import nl.pellatix.edition.component.toolbar.ToolbarActionListener
import nl.pellatix.edition.component.toolbar.ToolbarDelegate
import nl.pellatix.edition.component.toolbar.ToolbarViewState
import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.domain.data.onboarding.domain.author.SetAuthorSubscriptionOnboardingShownUseCase
import nl.pellatix.edition.domain.data.onboarding.domain.author.ShowAuthorSubscriptionOnboardingUseCase
import nl.pellatix.edition.domaindata.readhistory.domain.IncrementHistoryReadCountUseCase
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType
import nl.pellatix.edition.foundation.coroutines.Coroutines
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.foundation.coroutines.MutableSingleEventFlow
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.domain.usecase.GetSubscriptionStateUseCase
import nl.pellatix.edition.push.domain.usecase.SetPushCategoryEnabledUseCase
import nl.pellatix.edition.push.ui.PushSettingsDelegate
import nl.pellatix.edition.temptation.domain.model.PayWall
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.presentation.PayWallContentDelegate
import nl.pellatix.feature.component.privacy.presentation.ConsentManager
import nl.pellatix.ui.utils.toViewData

/**
 * Hilt builds this model through the assisted Factory below, so each page gets its own instance
 * bound to one ArticlePageIdentifier. Every loading step keys off that identifier's articleId and
 * source.
 */
@HiltViewModel(assistedFactory = ArticleViewModel.Factory::class)
internal class ArticleViewModel @AssistedInject constructor(
    @Assisted private val articlePageIdentifier: ArticlePageIdentifier,
    private val consentManager: ConsentManager,
    private val getArticleUseCase: GetArticleUseCase,
    private val getArticleMomentUseCase: GetArticleMomentUseCase,
    private val incrementHistoryReadCountUseCase: IncrementHistoryReadCountUseCase,
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val mapper: ArticleViewDataMapper,
    private val observeLoggedInStateChangeUseCase: ObserveLoggedInStateChangeUseCase,
    private val prependHomeToUrlUseCase: PrependHomeToUrlUseCase,
    private val getSubscriptionStateUseCase: GetSubscriptionStateUseCase,
    private val setPushCategoryEnabledUseCase: SetPushCategoryEnabledUseCase,
    private val toolbarDelegate: ToolbarDelegate,
    private val showAuthorSubscriptionOnboardingUseCase: ShowAuthorSubscriptionOnboardingUseCase,
    private val setAuthorSubscriptionOnboardingShownUseCase: SetAuthorSubscriptionOnboardingShownUseCase,
    private val pushSettingsDelegate: PushSettingsDelegate,
    private val getExperimentVariantUseCase: GetExperimentVariantUseCase,
    private val trackExperimentConversionUseCase: TrackExperimentConversionUseCase,
    articleFeatureOnboardingDelegate: ArticleFeatureOnboardingDelegate,
    articleTrackingDelegate: ArticleTrackingDelegateImpl,
    liveBlogMomentsDelegate: LiveBlogMomentsDelegate,
    payWallDelegate: PayWallContentDelegate,
    regenerateAdvertisementPageViewIdUseCase: GenerateAdvertisementPageViewIdUseCase,
) : ViewModel(),
    BookmarkOnboardingListener,
    ToolbarActionListener,
    TextToSpeechCoachmarkListener,
    FontScaleListener,
    PayWallContentDelegate by payWallDelegate,
    ToolbarDelegate by toolbarDelegate,
    LiveBlogMomentsDelegate by liveBlogMomentsDelegate,
    ArticleTrackingDelegate by articleTrackingDelegate,
    ArticleFeatureOnboardingDelegate by articleFeatureOnboardingDelegate,
    PushSettingsDelegate by pushSettingsDelegate {

    // Holds the single screen state. It starts as Loading, is reset to Loading on each retry, and
    // ends as Content, BlockedContent or Error.
    private val _viewState: MutableStateFlow<ArticleViewState> = MutableStateFlow(ArticleViewState.Loading)
    val viewState = _viewState.asStateFlow()

    // Non-blocking paywalls found by the paywall check. They are copied into every Content emitted
    // by onArticleReceived and onAuthorSubscriptionCoachmarkDismissed, and are cleared on each
    // retry.
    private val _payWalls: MutableStateFlow<List<PayWall>> = MutableStateFlow(emptyList())

    // Toast-style feedback for subscribing or unsubscribing an author. It is reset to None once
    // the screen reports it has been shown.
    private val _authorSubscriptionFeedbackViewState: MutableSingleEventFlow<AuthorSubscriptionFeedbackViewState> =
        mutableSingleEventFlow()
    val authorSubscriptionFeedbackViewState: Flow<AuthorSubscriptionFeedbackViewState> =
        _authorSubscriptionFeedbackViewState.asFlow()

    // Carries the image list from an OpenGallery media click as an untyped single event for the
    // screen to open.
    private val _imageGalleryViewState: MutableSingleEventFlow<Any> = mutableSingleEventFlow()
    val imageGalleryViewState: Flow<Any> = _imageGalleryViewState.asFlow()

    // The article info panel shown at the bottom. OnInfoButtonClick toggles it, and
    // OnInfoPanelDismiss hides it.
    private val _bottomInfoViewState = MutableStateFlow<BottomInfoViewState>(BottomInfoViewState.Hidden)
    val bottomInfoViewState = _bottomInfoViewState.asStateFlow()

    // One-shot navigation requests, such as web views, login, other articles, share sheets,
    // quizzes, surveys and the video player, emitted with tryEmit and handled by the screen.
    private val _navigateEvent: MutableSingleEventFlow<ArticleNavigateEvent> = mutableSingleEventFlow()
    val navigateEvent: Flow<ArticleNavigateEvent> = _navigateEvent.asFlow()

    // Pager-level events. Here it is only used to open the image gallery at the tapped image.
    private val _articlePagerInteraction: MutableSingleEventFlow<ArticlePagerInteraction> = mutableSingleEventFlow()
    val articlePagerInteraction: Flow<ArticlePagerInteraction> = _articlePagerInteraction.asFlow()

    // The toolbar's font scale action opens the pager's font size slider.
    val pagerInteraction: Flow<ArticlePagerInteraction> = fontScaleViewState.map {
        if (it is FontScaleViewState.Visible) ArticlePagerInteraction.OnOpenFontScaleView else ArticlePagerInteraction.OnCloseFontScaleView
    }

    // Emits true when an author subscription is tapped without push permission, so the screen can
    // ask for it.
    private val _requestPushPermission: MutableSingleEventFlow<Boolean> = mutableSingleEventFlow<Boolean>()
    val requestPushPermission: Flow<Boolean> = _requestPushPermission.asFlow()

    // One-shot scroll request. It is set for live blog moments and new-moment loads, and
    // consumeScrollBehavior hands it to exactly one Content before resetting it to None.
    private var scrollBehavior: ArticleScrollBehavior = ArticleScrollBehavior.None
    // The latest article fetch result. Null means nothing has been fetched yet or a fetch is in
    // progress, which also makes getCurrentArticle return null.
    private val articleResult: MutableStateFlow<ResultOf<Article, DomainError>?> = MutableStateFlow(null)

    init {

        // Generates a fresh advertisement page view id for every article model that is created.
        regenerateAdvertisementPageViewIdUseCase(PageViewType.Article)
        observeUserLoginState()
        initializeToolbar()
        // Starts the articleResult pipeline here. Because articleResult is a StateFlow, that
        // pipeline still receives the result written later by getArticle.
        initializeArticle()
        // Starts the paywall check, which leads to the article fetch unless a blocking paywall
        // stops it.
        verifyPayWallState()
        launch {
            // Runs the onboarding delegate's init with the delegate as receiver inside its own
            // coroutine, so it may suspend without holding up the other init steps.
            with(articleFeatureOnboardingDelegate) { init() }
        }
        initAATest()
        // The toolbar's share action is handed to the activity, which opens the share sheet.
        launch { toolbarShareEvent.collect { _navigateEvent.tryEmit(ArticleNavigateEvent.Share(event = it)) } }
    }

    private fun initAATest() {
        // Reads the AATest variant only to log it. A conversion is then tracked straight away,
        // once per model creation.
        val variant = getExperimentVariantUseCase(Experiment.AATest)
        Tolbaaken.info { "AATest experiment variant $variant" }

        trackExperimentConversionUseCase(Experiment.AATest)
    }

    fun onLiveBlogMomentShareClick(viewData: LiveBlogViewData.LiveBlogMomentShareButtonViewData) {
        // The URL comes from the loaded article and is null while nothing is loaded. toShareEvent
        // decides from the view data and that URL whether a share can be offered.
        val shareEvent = viewData.toShareEvent(url = getCurrentArticle()?.url)
        when (shareEvent) {
            is ShareEvent.ViewData -> _navigateEvent.tryEmit(ArticleNavigateEvent.Share(event = shareEvent))
            is ShareEvent.Unavailable -> Tolbaaken.warn { "Live Blog moment share clicked but no share event available" }
        }
    }

    // Returns the article only when the last fetch succeeded. It returns null while loading, after
    // an error, or before the first fetch.
    fun getCurrentArticle(): Article? = articleResult.value?.successValueOrNull

    // Reacts to login changes. After a login with an article already shown, the header is rebuilt
    // from the author's current subscription state.
    private fun observeUserLoginState() = launch {
        observeLoggedInStateChangeUseCase()
            .collect { isLoggedIn ->
                if (isLoggedIn) {
                    // A login before the article has loaded is ignored here, because
                    // onArticleReceived fetches the subscription state itself once the article
                    // arrives.
                    val currentArticle = getCurrentArticle() ?: return@collect
                    // The author's notification URN may be null when there is no author byline;
                    // the use case receives it as is.
                    getSubscriptionStateUseCase(currentArticle.header.authorByline?.soleNotificationUrn)
                        .collect { subscriptionState ->
                            val uiStateResult = mapper.toAvailableViewState(
                                article = currentArticle,
                                headerAuthorSubscriptionState = currentArticle.header.authorByline.onSubscriptionStateFetched(subscriptionState),
                            ) as? ResultOf.Success ?: return@collect
                            // Only Content states are emitted. Mapping errors and other states are
                            // dropped and leave the current view state in place.
                            val uiState = uiStateResult.value as? ArticleViewState.Content ?: return@collect
                            _viewState.emit(uiState)
                        }
                }
            }
    }

    private fun initializeToolbar() = launch {
        // Shows the default toolbar until onArticleUpdated replaces it with the article's toolbar,
        // or a blocking paywall switches it to the paywall toolbar.
        toolbarDelegate.updateToolbar(toolbar = ToolbarState.DefaultToolbar)
    }

    private fun initializeArticle() {

        // Observes articleResult for the whole life of the model. Every non-null value is handled,
        // including the success that onArticleUpdate writes back: it replaces the handling of the
        // previous one, which follows the subscription state for as long as the page lives.
        val articleFlow = articleResult.filterNotNull().mapLatest { result ->
            try {
                // A success goes through onArticleReceived, which keeps collecting subscription
                // updates. mapLatest cancels that collection when a newer result arrives.
                when (result) {
                    is ResultOf.Success -> onArticleReceived(result.value)
                    is ResultOf.Error -> {
                        // A failed fetch becomes an Error state built from the domain error, which
                        // the screen can retry through OnRetryClick.
                        _viewState.emit(
                            ArticleViewState.Error(
                                error = result.error.toViewData(),
                            ),
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation must be rethrown. Otherwise the cancellation mapLatest uses to
                // replace older work would be caught below and shown as a general error.
                throw e
            } catch (e: Exception) {
                // Any other failure while handling a result shows a general error, but the
                // pipeline keeps running for later results.
                _viewState.emit(ArticleViewState.Error(error = GeneralDomainError.Other.toViewData()))
            }
        }

        articleFlow
            .catch {
                // Failures that escape the per-result handling end this flow. After this the model
                // no longer reacts to articleResult.
                _viewState.emit(ArticleViewState.Error(error = GeneralDomainError.Other.toViewData()))
            }
            .flowOn(Coroutines.IO)
            .launchIn(viewModelScope)
    }

    // Maps the article to view state once for every subscription state emitted. Each emission
    // repeats the write-back, the toolbar and tracking updates and, for Full articles, the read
    // count increase.
    private suspend fun onArticleReceived(article: Article) {
        getSubscriptionStateUseCase(article.header.authorByline?.soleNotificationUrn).collect { subscriptionState ->
            val articleViewStateResult = mapper.toAvailableViewState(
                article = article,
                headerAuthorSubscriptionState = article.header.authorByline.onSubscriptionStateFetched(
                    subscriptionState = subscriptionState,
                ),
            )
            // Writes the article back into articleResult as a success, so getCurrentArticle and
            // the live blog actions see this article.
            onArticleUpdate(article)

            when (articleViewStateResult) {
                is ResultOf.Error -> _viewState.emit(ArticleViewState.Error(error = articleViewStateResult.error.toViewData()))
                is ResultOf.Success -> {
                    // Runs before the emit, so the toolbar and the tracking of the loaded article
                    // are updated for the article about to be shown.
                    onArticleUpdated(article)
                    val state = articleViewStateResult.value
                    // Content gets the pending scroll request and the non-blocking paywalls. Any
                    // other state, such as a mapped error state, is emitted unchanged.
                    _viewState.emit((state as? ArticleViewState.Content)?.copy(scrollBehavior = consumeScrollBehavior(), payWalls = _payWalls.value) ?: state)

                    if (article.articlePublishingFormat == ArticlePublishingFormat.Full) {
                        // Only Full articles count as read. Other publishing formats never
                        // increment the history.
                        onArticleReadCountIncrease()
                    }
                }
            }
        }
    }

    // Increments the read count under the read-history key derived from the current article. It
    // does nothing when no article is loaded.
    fun onArticleReadCountIncrease() = launch {
        val currentArticle = getCurrentArticle() ?: return@launch
        val currentReadHistory = currentArticle.toReadHistory()
        incrementHistoryReadCountUseCase(readHistoryKey = currentReadHistory.key)
    }

    // Applies the side effects of a newly shown article: the delegate's own update with the model
    // scope, the article's toolbar, and tracking of the load with the interaction type and source
    // of the page identifier.
    private suspend fun onArticleUpdated(article: Article) {
        // Calls the two-argument overload supplied by one of the delegated interfaces, not this
        // method.
        onArticleUpdated(
            article = article,
            scope = viewModelScope,
        )
        val toolbar = article.toToolbarModel()
        toolbarDelegate.updateToolbar(toolbar = toolbar)
        onArticleLoaded(
            article = article,
            interactionType = articlePageIdentifier.interactionType,
            source = articlePageIdentifier.source,
        )

        // Bookmark onboarding is only considered for Full articles, and only when the toolbar
        // delegate says a page visit should show it.
        if (article.articlePublishingFormat == ArticlePublishingFormat.Full) {
            if (toolbarDelegate.shouldShowOnboardingOnPageVisit()) {
                toolbarDelegate.showBookmarkOnboarding()
            }
        }
    }

    // Starts or restarts loading from the paywall check. OnRetryClick runs the same path again.
    private fun verifyPayWallState() {
        // Both resets happen synchronously, so a retry shows Loading at once and never copies
        // paywalls from an earlier attempt into the new Content.
        _payWalls.value = emptyList()
        _viewState.value = ArticleViewState.Loading

        launch {
            // An Available state fetches the article only when none of its paywalls blocks.
            // PayWallState.None fetches it directly.
            when (val state = getArticlePayWallState(articleId = articlePageIdentifier.articleId)) {
                is PayWallState.Available -> state.payWalls.processPaywalls { getArticle() }
                PayWallState.None -> getArticle()
            }
        }
    }

    override fun onToolbarAction(action: ToolbarViewData.ToolbarAction) {
        launch {
            // The toolbar model is rebuilt from the current article, and is null when no article
            // is loaded.
            onToolbarInteraction(action, getCurrentArticle()?.toToolbarModel())
        }
    }

    override fun onBookmarkOnboardingInteraction(interaction: BookmarkOnboardingInteraction) {
        launch {
            when (interaction) {
                // Shown is reported to the onboarding bookkeeping. CloseClick only hides the
                // onboarding.
                BookmarkOnboardingInteraction.Shown -> onBookmarkOnboardingShown()
                BookmarkOnboardingInteraction.CloseClick -> showBookmarkOnboarding(false)
                BookmarkOnboardingInteraction.LoginClick -> {
                    // Login from the onboarding hides it, the same as Close, and also opens the
                    // login and tracks the login click.
                    _navigateEvent.tryEmit(ArticleNavigateEvent.Login)
                    showBookmarkOnboarding(false)
                    trackBookmarkOnboardingLoginButtonClick()
                }
            }
        }
    }

    // The coachmark bookkeeping is done in a coroutine because the delegate call may suspend.
    override fun onTTSCoachmarkDismissed() {
        launch {
            onTextToSpeechCoachMarkDismissed()
        }
    }

    override fun onFontScaleViewDismissed(fontScale: Float) {
        launch {
            // The dismissal is recorded first, then the scale chosen in the slider is tracked.
            onFontScaleDismissed()
            trackFontScaleUpdated(newScale = fontScale)
        }
    }

    // A single blocking paywall is enough to stop the fetch. For example, [non-blocking, blocking]
    // gives BlockedContent with both entries and no article request.
    private suspend fun List<PayWall>.processPaywalls(onNonRestrictivePayWall: suspend () -> Unit) {
        val blockingPayWall = firstOrNull { it.isBlocker }
        if (blockingPayWall != null) {
            // The BlockedContent state carries the whole list, including the non-blocking entries.
            _viewState.emit(
                value = ArticleViewState.BlockedContent(payWalls = this),
            )
            setToolbarState(ToolbarViewState.PayWall)
        } else {
            // Without a blocker, the list is kept for later Content states, and an empty list does
            // the same. Only then does the fetch run.
            _payWalls.value = this
            onNonRestrictivePayWall()
        }
    }

    // Fetches the article in the form the page identifier asks for and publishes the result
    // through articleResult.
    private suspend fun getArticle() {
        _viewState.emit(ArticleViewState.Loading)
        // Clearing to null makes getCurrentArticle return null during the fetch, which the
        // pipeline skips through filterNotNull. It also lets a result equal to the previous one
        // still be emitted, because a StateFlow drops a value equal to its current one.
        articleResult.emit(null)

        val result = when (val identifier = articlePageIdentifier) {
            is ArticlePageIdentifier.Default -> getArticleUseCase(
                articleId = identifier.articleId,
                source = identifier.source,
            )

            is ArticlePageIdentifier.ClassicPaper -> getArticleUseCase(
                articleId = identifier.articleId,
                classicPaperId = identifier.classicPaperId,
                source = identifier.source,
            )

            is ArticlePageIdentifier.LiveBlogMoment -> {
                // Moment pages ask for a scroll to the first live blog moment. The first Content
                // built from this result consumes that request.
                scrollBehavior = ArticleScrollBehavior.ScrollToFirstLiveBlogMoment
                getArticleMomentUseCase(
                    id = identifier.articleId,
                    source = identifier.source,
                    momentId = identifier.momentId,
                )
            }
        }
        // This result is handled by the pipeline set up in initializeArticle.
        articleResult.emit(result)
    }

    // Handles every body interaction inside a coroutine. Most cases only emit a navigation or
    // pager event, while some also track or reload the article.
    fun onInteraction(interaction: ArticleInteraction) {
        launch {
            when (interaction) {
                is ArticleInteraction.OnAdTeaserLayoutClick -> _navigateEvent.tryEmit(
                    ArticleNavigateEvent.OpenTabWebView(url = interaction.url),
                )

                is ArticleInteraction.OnAdTeaserImpression -> Unit // impression doesn't have to be tracked

                is ArticleInteraction.OnAuthorClick -> {
                    // Navigation is emitted before the author click is tracked.
                    _navigateEvent.tryEmit(ArticleNavigateEvent.OpenAuthorPage(interaction.authorId))
                    trackAuthorClick(interaction.authorId)
                }

                is ArticleInteraction.OnSponsoredClick -> _navigateEvent.tryEmit(
                    ArticleNavigateEvent.OpenWebView(url = interaction.url),
                )

                // Asks the login page to return to the app afterwards.
                ArticleInteraction.OnLoginClick -> _navigateEvent.tryEmit(ArticleNavigateEvent.OpenLoginPage(returnToApp = true))
                ArticleInteraction.OnSubscriptionPageClick -> _navigateEvent.tryEmit(ArticleNavigateEvent.OpenSubscriptionPage)
                is ArticleInteraction.OnExternalUrlClick -> _navigateEvent.tryEmit(
                    ArticleNavigateEvent.OpenWebView(url = interaction.url),
                )

                is ArticleInteraction.OnMomentClick -> _navigateEvent.tryEmit(
                    ArticleNavigateEvent.OpenLiveBlogMoment(articleId = articlePageIdentifier.articleId, momentId = interaction.momentId),
                )

                is ArticleInteraction.OnTeaserClick -> {
                    // Opens the teaser's article as a default destination with the teaser's own
                    // source, then tracks the click.
                    _navigateEvent.tryEmit(
                        ArticleNavigateEvent.OpenArticle(
                            destination = ArticleDestination.Default(
                                articleId = interaction.articleId,
                                source = interaction.articleSource,
                            ),
                        ),
                    )
                    trackTeaserClick(onTeaserClick = interaction)
                }

                is ArticleInteraction.OnMediaClick -> when (interaction) {
                    is ArticleInteraction.OnMediaClick.OpenGallery -> _imageGalleryViewState.tryEmit(interaction.images)
                    is ArticleInteraction.OnMediaClick.OpenInlineUrl -> _navigateEvent.tryEmit(
                        ArticleNavigateEvent.OpenWebView(url = interaction.url),
                    )

                    is ArticleInteraction.OnMediaClick.OpenQuiz -> _navigateEvent.tryEmit(
                        ArticleNavigateEvent.OpenQuiz(interaction.quizConfiguration),
                    )

                    is ArticleInteraction.OnMediaClick.OpenSurveyDialog -> _navigateEvent.tryEmit(
                        ArticleNavigateEvent.OpenSurvey(
                            surveyId = interaction.surveyId,
                            surveyUrl = interaction.surveyUrl,
                            alias = interaction.alias,
                            isSinglePage = interaction.isSinglePage,
                        ),
                    )

                    is ArticleInteraction.OnMediaClick.OpenVideo -> _navigateEvent.tryEmit(
                        ArticleNavigateEvent.OpenVideoPlayer(
                            mcmId = interaction.mcmId,
                            mixedMediaIndex = interaction.mixedMediaIndex,
                        ),
                    )
                }

                is ArticleInteraction.OnSurveyInit -> Unit
                is ArticleInteraction.OnSurveyLayoutClick -> _navigateEvent.tryEmit(
                    ArticleNavigateEvent.OpenTabWebView(url = interaction.url),
                )

                is ArticleInteraction.OnSurveyDialogDismissed -> Unit

                is ArticleInteraction.OnCollapsibleClick -> Unit
                is ArticleInteraction.OnInfoButtonClick -> if (interaction.isOpen) {
                    // isOpen comes from the view. Tapping while the panel is open hides it, and
                    // tapping while it is closed shows it for the given article info.
                    _bottomInfoViewState.value = BottomInfoViewState.Hidden
                } else {
                    _bottomInfoViewState.value = BottomInfoViewState.Article(articleInfo = interaction.articleInfo)
                }

                // Opens the consent manager's settings screen.
                ArticleInteraction.OnConsentSettingsClick -> consentManager.showSettings()
                is ArticleInteraction.OnLinkClick -> _navigateEvent.tryEmit(ArticleNavigateEvent.OpenLink(url = interaction.url))
                is ArticleInteraction.OnImageClick -> _articlePagerInteraction.tryEmit(
                    ArticlePagerInteraction.OnImageClick(viewState.value.asImageGalleryViewState(interaction.imageId)),
                )

                is ArticleInteraction.OnLiveBlogGetOldMomentsButtonClick -> {
                    // The click is tracked even when no article is loaded.
                    trackLiveBlogButtonClick(interaction.buttonTitle)
                    // The live blog delegate works on the current article. A non-null result is
                    // written back through onArticleUpdate, so the pipeline shows the extended
                    // article. A null result changes nothing.
                    getCurrentArticle()?.let { onLiveBlogOldMomentsClick(it, interaction.liveBlogId, interaction.oldestMomentDateTime) }
                        ?.let { onArticleUpdate(it) }
                }
                is ArticleInteraction.OnLiveBlogMomentShareClick -> onLiveBlogMomentShareClick(interaction.viewData)
                // Closing a moment page opens the parent article as a default destination with the
                // same article id.
                ArticleInteraction.OnCloseLiveBlogMomentClick -> onCloseLiveBlogMomentClick()
                is ArticleInteraction.OnLiveBlogHighlightMomentClick -> onLiveBlogHighlightClick(interaction.momentId)
                // Retry reruns the full load from the paywall check, not only the article fetch.
                ArticleInteraction.OnRetryClick -> verifyPayWallState()
                ArticleInteraction.OnInfoPanelDismiss -> _bottomInfoViewState.value = BottomInfoViewState.Hidden
                is ArticleInteraction.OnNewMomentsClicked -> {
                    trackLiveBlogButtonClick(interaction.text)
                    // When the delegate returns an updated article, the next Content scrolls to
                    // the first moment.
                    getCurrentArticle()?.let { onLiveBlogNewMomentsClicked(it) }?.let {
                        // Set before the update, so that its Content scrolls to the first moment.
                        scrollBehavior = ArticleScrollBehavior.ScrollToFirstLiveBlogMoment
                        onArticleUpdate(it)
                    }
                }
                is ArticleInteraction.OnAuthorSubscriptionClick -> onPushSubscriptionClick(interaction.subscriptionState, interaction.authorName)
                // Dismissing the coachmark from the article body goes through the same path as a
                // subscription change.
                ArticleInteraction.OnAuthorSubscriptionCoachmarkDismissed -> onAuthorSubscriptionCoachmarkDismissed()
            }
        }
    }

    fun onAuthorSubscriptionFeedbackShown() {
        // Resets the feedback to None, so the screen stops showing it.
        _authorSubscriptionFeedbackViewState.tryEmit(AuthorSubscriptionFeedbackViewState.None)
    }

    // Records that the author subscription onboarding has been shown, then rebuilds the view state
    // once for the current article.
    fun onAuthorSubscriptionCoachmarkDismissed() {
        launch {
            setAuthorSubscriptionOnboardingShownUseCase()

            getCurrentArticle()?.let { article ->
                val subscriptionState = getSubscriptionStateUseCase(article.header.authorByline?.soleNotificationUrn).first()
                val articleViewStateResult = mapper.toAvailableViewState(
                    article = article,
                    headerAuthorSubscriptionState = article.header.authorByline.onSubscriptionStateFetched(
                        subscriptionState = subscriptionState,
                    ),
                )
                when (articleViewStateResult) {
                    is ResultOf.Error -> _viewState.emit(ArticleViewState.Error(error = articleViewStateResult.error.toViewData()))
                    is ResultOf.Success -> {
                        val state = articleViewStateResult.value
                        // Uses the same rule as onArticleReceived, so a scroll request still
                        // pending is consumed by this Content.
                        _viewState.emit((state as? ArticleViewState.Content)?.copy(scrollBehavior = consumeScrollBehavior(), payWalls = _payWalls.value) ?: state)
                    }
                }
            }
        }
    }

    // Feeds an updated article back into the main pipeline as a success. This is the only way the
    // shown article changes without a new fetch.
    private suspend fun onArticleUpdate(article: Article) {
        articleResult.emit(article.success())
    }

    // Returns the pending scroll behavior and leaves None behind. For example, after a moment
    // fetch the first Content gets ScrollToFirstLiveBlogMoment and any later Content gets None.
    fun consumeScrollBehavior() = scrollBehavior.also {
        scrollBehavior = ArticleScrollBehavior.None
    }

    fun onCloseLiveBlogMomentClick() {
        // Leaves the moment view by opening the parent article as a default destination with the
        // same article id.
        _navigateEvent.tryEmit(
            ArticleNavigateEvent.OpenArticle(ArticleDestination.Default(articlePageIdentifier.articleId)),
        )
    }

    fun onLiveBlogHighlightClick(momentId: String) {
        // Opens the highlighted moment of this article as a live blog moment destination.
        _navigateEvent.tryEmit(
            ArticleNavigateEvent.OpenArticle(
                ArticleDestination.LiveBlogMoment(
                    articleId = articlePageIdentifier.articleId,
                    momentId = momentId,
                ),
            ),
        )
    }

    fun onPushSubscriptionClick(
        subscriptionState: HeaderAuthorSubscriptionState,
        authorName: String,
    ) {
        // Without push permission, only a permission request is sent. The subscription itself is
        // not changed by this tap.
        if (hasPushPermission()) {
            updatePushSubscription(subscriptionState, authorName)
        } else {
            _requestPushPermission.tryEmit(true)
        }
    }

    private fun updatePushSubscription(
        subscriptionState: HeaderAuthorSubscriptionState,
        authorName: String,
    ) {
        // The header state decides the direction: None does nothing, NotSubscribed subscribes, and
        // Subscribed unsubscribes.
        when (subscriptionState) {
            is HeaderAuthorSubscriptionState.None -> Unit
            is HeaderAuthorSubscriptionState.NotSubscribed -> {
                // The feedback is emitted before the push setting is written, so it does not wait
                // for the change to complete.
                _authorSubscriptionFeedbackViewState.tryEmit(onSubscribeState)
                onPushSubscriptionChange(id = subscriptionState.id, title = authorName, shouldSetSubscribed = true)
            }

            is HeaderAuthorSubscriptionState.Subscribed -> {
                _authorSubscriptionFeedbackViewState.tryEmit(onUnsubscribeState)
                onPushSubscriptionChange(id = subscriptionState.id, title = authorName, shouldSetSubscribed = false)
            }
        }
    }

    // Applies a subscription change for an author id, marking the coachmark as shown as a side
    // effect.
    fun onPushSubscriptionChange(
        id: String,
        title: String,
        shouldSetSubscribed: Boolean,
    ) {
        // The dismissal and the push setting update are started by separate launch calls, so
        // neither waits for the other.
        onAuthorSubscriptionCoachmarkDismissed()
        launch {
            // The change is stored under the Settings push location, whichever screen it came
            // from.
            setPushCategoryEnabledUseCase(
                location = PushSettingsLocation.Settings,
                id = id,
                enabled = shouldSetSubscribed,
            )
            // Tracking runs after the setting has been written, with the new subscribed flag and
            // the author's title and id.
            trackPushSubscriptionChanged(
                isSubscribed = shouldSetSubscribed,
                title = title,
                id = id,
            )
        }
    }

    // Used by Hilt to pass the page identifier, which it cannot inject itself, into the assisted
    // constructor.
    @AssistedFactory
    interface Factory {
        /**
         * The parameter named article is the ArticlePageIdentifier stored as
         * articlePageIdentifier.
         */
        fun create(article: ArticlePageIdentifier): ArticleViewModel
    }
}
