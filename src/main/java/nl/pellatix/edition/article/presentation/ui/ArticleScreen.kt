/*
 * Renders one article page and connects it to the pager host around it. ArticleScreen gets a
 * ViewModel for the article, collects its state flows and builds a Scaffold with feedback
 * snackbars, a floating button and the body. ArticleContent crossfades between the content, error,
 * loading and blocked states, and adds paywalls and a bottom info panel. The host's listeners are
 * set, and the ViewModel's event flows are forwarded to the callbacks, only while
 * LocalArticlePageInView is true. ArticleTrackingHandler likewise tracks screen views and leaves
 * only for the page in view.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import nl.pellatix.edition.article.model.ArticlePageIdentifier
import nl.pellatix.edition.article.model.ArticleViewState
import nl.pellatix.edition.article.model.toast.AuthorSubscriptionFeedbackViewState
import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.article.presentation.interaction.BottomInfoViewState
import nl.pellatix.edition.article.presentation.ui.analytics.ArticleLastVisibleElement
import nl.pellatix.edition.component.toolbar.ToolbarViewState
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewState
import nl.pellatix.edition.article.presentation.live.ArticleFloatingActionButton
import nl.pellatix.edition.article.presentation.ui.navigation.ArticleNavigationHandler
import nl.pellatix.edition.article.presentation.ui.permission.ArticlePushPermissionsHandler
import nl.pellatix.edition.article.presentation.ui.speech.ArticleTextToSpeechHandler
import nl.pellatix.edition.article.presentation.ui.toast.AuthorSubscriptionFeedbackSnackbarHost
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingState
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
import nl.pellatix.edition.feature.component.bookmark.ui.BookmarkFeedbackSnackBarHost
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.temptation.presentation.ui.PayWallPresenter
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke

/**
 * The set*Listener callbacks get this page's ViewModel each time the page comes into view. The on*
 * callbacks take the states and events that the ViewModel emits while the page is in view.
 */
@Composable
internal fun ArticleScreen(
    articlePageIdentifier: ArticlePageIdentifier,
    onBookmarkOnboardingViewState: (BookmarkOnboardingState) -> Unit,
    onNavigationEvent: (ArticleNavigateEvent) -> Unit,
    onPagerInteraction: (ArticlePagerInteraction) -> Unit,
    onPayWallEvent: (PayWallEvent) -> Unit,
    onToolbarState: (ToolbarViewState) -> Unit,
    setBookmarkOnboardingListener: (ArticleViewModel) -> Unit,
    setOnFontScaleListener: (ArticleViewModel) -> Unit,
    setToolbarActionListener: (ArticleViewModel) -> Unit,
    onTextToSpeechCoachmarkViewState: (CoachmarkViewState) -> Unit,
    setTextToSpeechCoachmarkListener: (ArticleViewModel) -> Unit,
) {
    // Assisted injection, keyed by article id so every page gets its own ViewModel.
    val viewModel = hiltViewModel<ArticleViewModel, ArticleViewModel.Factory>(
        key = articlePageIdentifier.articleId
    ) { factory ->
        factory.create(articlePageIdentifier)
    }

    // These collectAsStateWithLifecycle calls take no initial value, so they use the StateFlow
    // overload and read each flow's current value. Collection stops while the lifecycle is below
    // STARTED.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val liveBlogButtonState by viewModel.liveBlogButtonState.collectAsStateWithLifecycle()
    val bottomInfoViewState by viewModel.bottomInfoViewState.collectAsStateWithLifecycle()
    // A single SnackbarHostState is shared by both feedback hosts below, so bookmark and author
    // feedback take turns on one host.
    val snackbarHostState = remember { SnackbarHostState() }
    // Before the first emission, these flows start from the None or Hidden values given here, so
    // nothing shows on the first frame.
    val bookmarkFeedback by viewModel
        .bookmarkFeedback
        .collectAsStateWithLifecycle(initialValue = BookmarkFeedbackViewState.None)
    val authorSubscriptionFeedback by viewModel
        .authorSubscriptionFeedbackViewState
        .collectAsStateWithLifecycle(initialValue = AuthorSubscriptionFeedbackViewState.None)
    val bookmarkOnboardingState by viewModel
        .bookmarkOnboardingState
        .collectAsStateWithLifecycle(
            initialValue = BookmarkOnboardingState.Hidden
        )
    // Only one of the two conditional modifiers below applies. The Scaffold sits at zIndex 1 while
    // bookmark onboarding is shown and at 0 otherwise.
    val isBookmarkOnboardingShown = bookmarkOnboardingState is BookmarkOnboardingState.Shown

    Box {
        Scaffold(
            modifier = Modifier
                .conditional(isBookmarkOnboardingShown) { zIndex(1f) }
                .conditional(!isBookmarkOnboardingShown) { zIndex(0f) },
            snackbarHost = {
                Column(
                    modifier = Modifier.animateContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The ViewModel is told once a bookmark message has been shown.
                    BookmarkFeedbackSnackBarHost(
                        bookmarkFeedback,
                        snackbarHostState,
                        viewModel::onBookmarkFeedbackShown
                    )
                    // Dismissing the author message reports back to the ViewModel in the same way.
                    AuthorSubscriptionFeedbackSnackbarHost(
                        authorSubscriptionFeedbackViewState = authorSubscriptionFeedback,
                        snackbarHostState = snackbarHostState,
                        onDismissed = {
                            viewModel.onAuthorSubscriptionFeedbackShown()
                        }
                    )
                }
            },
            floatingActionButton = {
                ArticleFloatingActionButton(
                    liveBlogButtonState = liveBlogButtonState,
                    onClicked = viewModel::onInteraction,
                )
            },
            // Article background color when content is shown, theme background otherwise.
            containerColor = (viewState as? ArticleViewState.Content)?.article?.backgroundColor?.invoke()
                ?: AppTheme.colors.backgroundPrimary,
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(
                    paddingValues
                )
            ) {
                // The last visible block index is kept on the ViewModel, which outlives this
                // composable, and is passed back in as the start index. It falls back to 0 when
                // nothing has been stored yet.
                ArticleContent(
                    articleDataInput = viewState,
                    bottomInfoViewState = bottomInfoViewState,
                    lastVisibleIndex = viewModel.lastVisibleArticleElement?.lastVisibleBlockIndex ?: 0,
                    onArticleInteraction = viewModel::onInteraction,
                    onLastVisibleElement = { viewModel.lastVisibleArticleElement = it },
                    onPagerInteraction = onPagerInteraction,
                    onPayWallEvent = onPayWallEvent,
                )
            }
        }
    }
    // These handlers are siblings of the Box and all get the same ViewModel. The tracking handler
    // also needs the current view state.
    ArticleNavigationHandler(
        viewModel = viewModel,
        onNavigationEvent = onNavigationEvent,
    )
    ArticleTextToSpeechHandler(viewModel)
    ArticlePushPermissionsHandler(viewModel = viewModel)
    ArticleTrackingHandler(
        viewModel = viewModel,
        articleViewState = viewState,
    )

    val articlePageInView = LocalArticlePageInView.current
    // The effect is keyed on whether the page is in view. When that flips to false, the earlier
    // coroutine is cancelled along with every collector it launched, and the new run does nothing.
    // A page that is out of view therefore forwards no toolbar, onboarding, coachmark, navigation
    // or pager events.
    LaunchedEffect(articlePageInView) {
        if (articlePageInView) {
            setToolbarActionListener(viewModel)
            setBookmarkOnboardingListener(viewModel)
            setTextToSpeechCoachmarkListener(viewModel)
            setOnFontScaleListener(viewModel)
            // A collect call suspends until its flow ends or is cancelled. Each collector
            // therefore needs its own child coroutine, or the ones after it would never start.
            launch { viewModel.toolbarState.collect { onToolbarState(it) } }
            launch { viewModel.bookmarkOnboardingState.collect { onBookmarkOnboardingViewState(it) } }
            launch {
                viewModel.textToSpeechCoachmarkViewState.collect {
                    onTextToSpeechCoachmarkViewState(it)
                }
            }
            launch { viewModel.navigateEvent.collect { onNavigationEvent(it) } }
            // Two separate ViewModel flows are both routed to the same onPagerInteraction
            // callback.
            launch { viewModel.pagerInteraction.collect { onPagerInteraction(it) } }
            launch { viewModel.articlePagerInteraction.collect { onPagerInteraction(it) } }
        }
    }
}

@Composable
internal fun ArticleTrackingHandler(
    viewModel: ArticleViewModel,
    articleViewState: ArticleViewState,
) {
    val articlePageInView = LocalArticlePageInView.current
    // The lambda is remembered against the in-view flag and the ViewModel, so it always uses their
    // current values. While the page is out of view it does nothing.
    val onScreenView = remember(articlePageInView, viewModel) {
        {
            if (articlePageInView) viewModel.trackScreenView()
        }
    }
    ScreenViewTrackingHandler(trackScreenView = onScreenView)

    // The effects below enter composition only while the state is Content. If content finishes
    // loading while the page is in view, the LaunchedEffect starts with true and records a screen
    // view and a read count at that moment.
    if (articleViewState is ArticleViewState.Content) {
        LaunchedEffect(articlePageInView) {
            if (articlePageInView) {
                viewModel.trackScreenView()
                viewModel.onArticleReadCountIncrease()
            }
        }
        // onDispose runs when the key changes or when the state leaves Content, and it sees the
        // old captured flag. When the flag goes from true to false, the leave is tracked. When it
        // goes from false to true, nothing happens.
        DisposableEffect(articlePageInView) {
            onDispose {
                if (articlePageInView) viewModel.trackScreenLeave()
            }
        }
    }
}

@Composable
internal fun ArticleContent(
    articleDataInput: ArticleViewState,
    bottomInfoViewState: BottomInfoViewState,
    lastVisibleIndex: Int,
    onArticleInteraction: (ArticleInteraction) -> Unit,
    onLastVisibleElement: (ArticleLastVisibleElement) -> Unit,
    onPagerInteraction: (ArticlePagerInteraction) -> Unit,
    onPayWallEvent: (PayWallEvent) -> Unit,
) {
    // The list state is created outside the Crossfade. The scroll position therefore survives the
    // state being swapped, for example Loading to Content and back.
    val articleDataContentLazyListState = rememberLazyListState()

    // Registered but disabled, so back presses pass through.
    BackHandler(false) {
        onPagerInteraction(ArticlePagerInteraction.OnBackClick)
    }

    // The Crossfade is keyed on the whole view state, so any change to that value starts a 600 ms
    // fade. Both the old and the new state stay composed until the fade ends.
    Crossfade(
        articleDataInput,
        animationSpec = tween(
            durationMillis = 600
        ),
        label = "cross fade article state"
    ) { state ->
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            when (state) {
                is ArticleViewState.Content -> {
                    ArticleDataContent(
                        viewData = state.article,
                        index = lastVisibleIndex,
                        lazyListState = articleDataContentLazyListState,
                        loadMoreScrollBehavior = state.scrollBehavior,
                        onInteraction = onArticleInteraction,
                        onLastVisibleElement = onLastVisibleElement
                    )
                    // Paywalls are drawn after the article in the same Box, so they stack on top
                    // of it in list order. Dismissing one acts as a back click on the pager.
                    state.payWalls.forEach { payWallData ->
                        PayWallPresenter(
                            payWall = payWallData,
                            onPayWallEvent = onPayWallEvent,
                            onDismiss = remember(onPagerInteraction) {
                                { onPagerInteraction(ArticlePagerInteraction.OnBackClick) }
                            }
                        )
                    }
                }

                is ArticleViewState.Error -> {
                    // A retry goes to the article ViewModel, while the update-app button goes to
                    // the pager host.
                    ArticleErrorContent(
                        viewData = state.error,
                        onRetryClick = remember(onArticleInteraction) {
                            { onArticleInteraction(ArticleInteraction.OnRetryClick) }
                        },
                        onUpdateAppButtonClick = remember(onPagerInteraction) {
                            { onPagerInteraction(ArticlePagerInteraction.OnUpdateAppButtonClick) }
                        }
                    )
                }

                // Loading is matched by equality, not with is, so it works as a single shared
                // value.
                ArticleViewState.Loading -> {
                    ArticleLoadingContent()
                }

                is ArticleViewState.BlockedContent -> {
                    // Blocked content shows only its paywalls, with no article body beneath them.
                    state.payWalls.forEach { payWallData ->
                        PayWallPresenter(
                            payWall = payWallData,
                            onPayWallEvent = onPayWallEvent,
                            onDismiss = remember(onPagerInteraction) {
                                { onPagerInteraction(ArticlePagerInteraction.OnBackClick) }
                            }
                        )
                    }
                }
            }
        }
    }

    // This panel sits outside the Crossfade, so state changes do not fade it, and it is drawn
    // above the body in the parent Box. A link click carries its url into OnLinkClick.
    ArticleBottomInfoContent(
        viewState = bottomInfoViewState,
        onDismiss = remember(onArticleInteraction) {
            { onArticleInteraction(ArticleInteraction.OnInfoPanelDismiss) }
        },
        onLinkClick = remember(onArticleInteraction) {
            { url: String -> onArticleInteraction(ArticleInteraction.OnLinkClick(url)) }
        }
    )
}
