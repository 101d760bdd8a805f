/*
 * Shows a horizontally swipeable set of article pages with a single shared toolbar, font-size
 * slider, podcast mini player and overlays around them. ArticlePager collects the view model's
 * flows, forwards the view model's navigation events, and adds an image gallery.
 * ArticlePagerContent owns remembered state for the toolbar, bookmark onboarding, the
 * text-to-speech coachmark and the font-scale listener. Each ArticleScreen gets setter callbacks
 * that write into that state, so the shared chrome shows whatever a page last pushed. The settled
 * page alone sees LocalArticlePageInView as true, and ArticlePagerToolbar records where the
 * text-to-speech action sits so the coachmark can point at it.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.article.model.ArticlePageIdentifier
import nl.pellatix.edition.article.model.ArticlePagerViewData
import nl.pellatix.edition.article.model.ArticlePagerViewState
import nl.pellatix.edition.article.presentation.ArticlePagerViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.article.presentation.ui.body.ArticlePodcastMiniPlayerHost
import nl.pellatix.edition.article.presentation.ui.fontscale.FontScaleListener
import nl.pellatix.edition.article.presentation.ui.fontscale.noOpFontScaleListener
import nl.pellatix.edition.article.presentation.ui.header.items.ArticleTextToSpeechCoachMark
import nl.pellatix.edition.article.presentation.ui.onboarding.ArticleBookmarkOnboardingScreen
import nl.pellatix.edition.article.presentation.ui.speech.TextToSpeechCoachmarkListener
import nl.pellatix.edition.article.presentation.ui.speech.noOpTextToSpeechCoachmarkListener
import nl.pellatix.edition.article.presentation.ui.toolbar.noOpToolbarActionListener
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingListener
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingState
import nl.pellatix.edition.component.toolbar.ToolbarActionListener
import nl.pellatix.edition.component.toolbar.ToolbarViewState
import nl.pellatix.edition.component.toolbar.noOpBookmarkOnboardingListener
import nl.pellatix.edition.component.toolbar.ui.ArticleToolbarScreen
import nl.pellatix.edition.component.toolbar.ui.ToolbarLocals
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.image.gallery.presentation.ImageGallery
import nl.pellatix.edition.navigation.model.ArticleInteractionType
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.system.ApplySystemBarColors
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewState
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState

/**
 * Reads false anywhere outside a provider. Because it is a static local, changing the provided
 * value recomposes the whole subtree under that provider rather than only the readers.
 */
val LocalArticlePageInView = staticCompositionLocalOf { false }

/**
 * Three pages with the first selected: page "1" is reached by tap and the other two by swipe, so
 * previews can show both interaction types.
 */
internal val previewArticlePagerViewData = ArticlePagerViewData(
    pages = listOf(
        ArticlePageIdentifier.Default("1", ArticleInteractionType.Tap, ArticleSource.DEFAULT),
        ArticlePageIdentifier.Default("2", ArticleInteractionType.Swipe, ArticleSource.DEFAULT),
        ArticlePageIdentifier.Default("3", ArticleInteractionType.Swipe, ArticleSource.DEFAULT),
    ),
    selectedArticleIndex = 0,
)

@Composable
fun ArticlePager(
    onNavigationEvent: (ArticleNavigateEvent) -> Unit,
    onPayWallEvent: (PayWallEvent) -> Unit,
) {
    // The view model is scoped to the nearest ViewModelStoreOwner, so state survives recomposition
    // and configuration changes of this screen.
    val viewModel: ArticlePagerViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED. Reading each value here makes
    // ArticlePager recompose on every emission of any of these four flows.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val imageGalleryViewState = viewModel.imageGalleryViewState.collectAsStateWithLifecycle()
    val articleFontScale = viewModel.articleFontScale.collectAsStateWithLifecycle()
    val fontScaleViewState = viewModel.fontScaleViewState.collectAsStateWithLifecycle()
    ApplySystemBarColors()
    ArticlePagerContent(
        articlePagerViewState = viewState.value,
        fontScale = articleFontScale.value,
        fontScaleViewState = fontScaleViewState.value,
        onNavigationEvent = onNavigationEvent,
        onPagerInteraction = viewModel::onInteraction,
        onPayWallEvent = onPayWallEvent
    )
    // Composed after the pager content and padded by safeDrawing insets. Closing goes through the
    // view model as an interaction, so the gallery only hides once imageGalleryViewState changes.
    ImageGallery(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing),
        state = imageGalleryViewState.value,
        onCloseClick = { viewModel.onInteraction(ArticlePagerInteraction.OnCloseImageGalleryClick) },
    )
    // The Unit key starts this collection once when ArticlePager enters composition and cancels it
    // when it leaves. The lambda passed at that first composition handles all later events.
    LaunchedEffect(Unit) {
        viewModel.navigateEvent.collect { onNavigationEvent(it) }
    }
}

@Composable
private fun ArticlePagerSuccessContent(
    data: ArticlePagerViewData,
    onPayWallEvent: (PayWallEvent) -> Unit,
    onPagerInteraction: (ArticlePagerInteraction) -> Unit,
    onNavigationEvent: (ArticleNavigateEvent) -> Unit,
    onToolbarState: (ToolbarViewState) -> Unit,
    setToolbarActionListener: (ToolbarActionListener) -> Unit,
    onBookmarkOnboardingViewState: (BookmarkOnboardingState) -> Unit,
    setBookmarkOnboardingListener: (BookmarkOnboardingListener) -> Unit,
    setFontScaleListener: (FontScaleListener) -> Unit,
    onTextToSpeechCoachmarkViewState: (CoachmarkViewState) -> Unit,
    setTextToSpeechCoachmarkListener: (TextToSpeechCoachmarkListener) -> Unit,
) {
    // initialPage is only used when the state is first created, so a later change to
    // selectedArticleIndex does not move the pager. With the preview data, the pager opens on
    // index 0 of 3 pages.
    val pagerState = rememberPagerState(
        initialPage = data.selectedArticleIndex,
        pageCount = { data.pages.size }
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One extra page on each side is composed beyond the visible one. For example, while
        // showing index 1 of 3, indexes 0 and 2 are also composed, so a swipe reveals an
        // already-built screen.
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1,
            verticalAlignment = Alignment.Top
        ) { page ->
            if (isPreview()) {
                // Previews render this placeholder instead of ArticleScreen.
                Text(text = "Article screen not shown in Preview")
            } else {
                // settledPage only changes once a swipe comes to rest, so during a drag the old
                // page stays "in view". Off-screen neighbours composed through
                // beyondViewportPageCount always read false.
                CompositionLocalProvider(
                    LocalArticlePageInView provides (pagerState.settledPage == page),
                ) {
                    // Every composed page gets the same setters, and all of them write into the
                    // single set of states held by ArticlePagerContent. Whichever page writes last
                    // decides what the shared toolbar and overlays show.
                    ArticleScreen(
                        articlePageIdentifier = data.pages[page],
                        onPayWallEvent = onPayWallEvent,
                        onPagerInteraction = onPagerInteraction,
                        onNavigationEvent = onNavigationEvent,
                        onToolbarState = onToolbarState,
                        setToolbarActionListener = setToolbarActionListener,
                        onBookmarkOnboardingViewState = onBookmarkOnboardingViewState,
                        setBookmarkOnboardingListener = setBookmarkOnboardingListener,
                        setOnFontScaleListener = setFontScaleListener,
                        onTextToSpeechCoachmarkViewState = onTextToSpeechCoachmarkViewState,
                        setTextToSpeechCoachmarkListener = setTextToSpeechCoachmarkListener,
                    )
                }
            }
        }
    }
}

@Composable
private fun ArticlePagerContent(
    articlePagerViewState: ArticlePagerViewState,
    fontScale: Float,
    fontScaleViewState: FontScaleViewState,
    onNavigationEvent: (ArticleNavigateEvent) -> Unit,
    onPagerInteraction: (ArticlePagerInteraction) -> Unit,
    onPayWallEvent: (PayWallEvent) -> Unit,
) {
    // Each holder starts hidden or no-op until a page writes to it. Being remembered here, above
    // the Crossfade, they keep their values while the view switches between Loading and Content.
    val toolbarState: MutableState<ToolbarViewState> = remember {
        mutableStateOf(value = ToolbarViewState.Hidden)
    }
    // The listener lives in state, and the toolbar lambdas read .value at click time. A click
    // therefore always reaches the most recently set listener, without the toolbar lambdas being
    // rebuilt.
    val toolbarActionListener: MutableState<ToolbarActionListener> = remember {
        mutableStateOf(value = noOpToolbarActionListener)
    }
    val bookmarkOnboardingState: MutableState<BookmarkOnboardingState> = remember {
        mutableStateOf(value = BookmarkOnboardingState.Hidden)
    }
    val bookmarkOnboardingListener: MutableState<BookmarkOnboardingListener> = remember {
        mutableStateOf(value = noOpBookmarkOnboardingListener)
    }
    val textToSpeechCoachMarkState: MutableState<CoachmarkViewState> = remember {
        mutableStateOf(value = CoachmarkViewState.Hidden)
    }
    val textToSpeechCoachMarkListener: MutableState<TextToSpeechCoachmarkListener> = remember {
        mutableStateOf(value = noOpTextToSpeechCoachmarkListener)
    }
    val fontScaleListener: MutableState<FontScaleListener> = remember {
        mutableStateOf(value = noOpFontScaleListener)
    }
    // The Scaffold measures the top bar and the bottom mini player and passes their sizes as
    // paddingValues. The Box below applies that padding so the pages are not covered by them.
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            ArticlePagerToolbar(
                toolbarViewState = toolbarState.value,
                coachmarkViewState = textToSpeechCoachMarkState.value,
                onToolbarActionClick = { toolbarActionListener.value.onToolbarAction(it) },
                onArticlePagerInteraction = onPagerInteraction,
                onTextToSpeechCoachmarkDismissed = {
                    textToSpeechCoachMarkListener.value.onTTSCoachmarkDismissed()
                },
            )
        },
        bottomBar = { ArticlePodcastMiniPlayerHost() },
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // In a Box, later children draw above earlier ones. The slider therefore sits beneath
            // the Crossfade content within the padded area.
            FontSizeSliderScreen(
                fontScaleListener = fontScaleListener.value,
                fontScaleViewState = fontScaleViewState,
                fontScale = fontScale,
                onPagerInteraction = onPagerInteraction,
            )
            // A new articlePagerViewState that is not equal to the previous one starts a 600 ms
            // fade, and both old and new content stay composed until it ends. Switching from
            // Loading to Content therefore briefly shows both.
            Crossfade(
                articlePagerViewState,
                animationSpec = tween(durationMillis = 600),
            ) { viewState ->
                when (viewState) {
                    is ArticlePagerViewState.Content -> ArticlePagerSuccessContent(
                        data = viewState.articles,
                        onPayWallEvent = onPayWallEvent,
                        onPagerInteraction = onPagerInteraction,
                        onNavigationEvent = onNavigationEvent,
                        onToolbarState = {
                            toolbarState.value = it
                        },
                        setToolbarActionListener = {
                            toolbarActionListener.value = it
                        },
                        onBookmarkOnboardingViewState = {
                            bookmarkOnboardingState.value = it
                        },
                        setBookmarkOnboardingListener = {
                            bookmarkOnboardingListener.value = it
                        },
                        setFontScaleListener = {
                            fontScaleListener.value = it
                        },
                        onTextToSpeechCoachmarkViewState = {
                            textToSpeechCoachMarkState.value = it
                        },
                        setTextToSpeechCoachmarkListener = {
                            textToSpeechCoachMarkListener.value = it
                        },
                    )

                    // Shown until the view model emits Content; it has no access to the page
                    // setters, so the shared chrome keeps its initial hidden state meanwhile.
                    ArticlePagerViewState.Loading -> ArticleLoadingContent()
                }
            }
        }
    }
    // Composed outside the Scaffold and after it, so it is not limited by the Scaffold's inset
    // padding. It reads state and listener that the current page supplied through the setters.
    ArticleBookmarkOnboardingScreen(
        viewState = bookmarkOnboardingState.value,
        listener = bookmarkOnboardingListener.value,
    )
}

@Composable
private fun ArticlePagerToolbar(
    toolbarViewState: ToolbarViewState,
    coachmarkViewState: CoachmarkViewState,
    onToolbarActionClick: (ToolbarViewData.ToolbarAction) -> Unit,
    onArticlePagerInteraction: (ArticlePagerInteraction) -> Unit,
    onTextToSpeechCoachmarkDismissed: () -> Unit,
) {
    // Null until the text-to-speech action reports its position, so the coachmark receives a null
    // rect before then.
    val bounds: MutableState<Rect?> = remember { mutableStateOf(null) }

    // Keeps the bounds of the text-to-speech toolbar action so the coachmark can be anchored to it.
    val requestTTSBounds: (ToolbarViewData.ToolbarAction, Rect) -> Unit = { action, boundsRect ->
        if (action == ToolbarViewData.ToolbarAction.TextToSpeech) {
            // Reports for every other action are ignored, and a later report for the
            // text-to-speech action replaces the earlier one.
            bounds.value = boundsRect
        }
    }

    // The toolbar reads this callback from the composition local rather than taking it as a
    // parameter, so the reporting path passes through ArticleToolbarScreen unchanged.
    CompositionLocalProvider(
        ToolbarLocals.LocalToolbarActionBounds provides requestTTSBounds,
    ) {
        ArticleToolbarScreen(
            state = toolbarViewState,
            onNavigationClick = { onArticlePagerInteraction(ArticlePagerInteraction.OnBackClick) },
            onToolbarActionClicked = { action ->
                onToolbarActionClick(action)
            },
        )
        // Placed after the toolbar in the same scope so it can use the bounds captured there; its
        // dismissal is forwarded to the page-supplied coachmark listener.
        ArticleTextToSpeechCoachMark(
            coachmarkViewState = coachmarkViewState,
            rect = bounds.value,
            onTextToSpeechCoachmarkDismissed = { onTextToSpeechCoachmarkDismissed() },
        )
    }
}
