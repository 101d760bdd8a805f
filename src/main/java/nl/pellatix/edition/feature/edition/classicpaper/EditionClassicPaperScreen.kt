/*
 * Renders the classic-paper edition screen as a full-screen box holding a horizontal pager of
 * publication cards. Its background blurs while an onboarding dialog is showing, and a large-file
 * download consent dialog appears when the view model's permission state asks for it. The view
 * model's flows supply the card list and that permission state, and its navigation events are
 * passed on to the caller. With at most one card the pager uses a single-item layout; otherwise it
 * sizes its side padding so neighbouring cards peek in. Each card shrinks with its distance from
 * the current page.
 */
package nl.pellatix.edition.feature.edition.classicpaper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.feature.component.onboarding.dialog.OnboardingDialog
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.feature.edition.classicpaper.card.ClassicPaperCard
import nl.pellatix.edition.feature.edition.classicpaper.card.DownloadIndicatorViewData
import nl.pellatix.edition.feature.edition.classicpaper.title.ClassicPaperCoverTitle
import nl.pellatix.edition.feature.edition.extensions.getDeviceTargetWidthRatio
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor

@Composable
fun EditionClassicPaperScreen(
    model: EditionClassicPaperViewModel = hiltViewModel(),
    onNavigationEvent: (NavigationEvent.ClassicPaper) -> Unit,
) {
    // Both flows are collected only while the lifecycle is at least started, so the screen stops
    // reacting to updates while in the background.
    val largeFileDownloadPermissionState = model.largeFileDownloadPermissionState.collectAsStateWithLifecycle()
    val publicationCards = model.publicationCards.collectAsStateWithLifecycle()

    // Keyed on Unit, so collection starts once when the screen enters composition and forwards
    // every navigation event until it leaves.
    LaunchedEffect(Unit) {
        model.navigateEvent.collect { onNavigationEvent(it) }
    }

    ScreenViewTrackingHandler(model::trackScreenView)

    // Blur radius in dp, kept in state so that the onboarding callback below recomposes the box
    // with the new blur.
    val backgroundBlur = remember { mutableIntStateOf(0) }
    val backgroundColor = RawColor(
        AppLightColors.neutral_200,
        AppDarkColors.neutral_200
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .blur(backgroundBlur.intValue.dp)
            .background(backgroundColor()),
        contentAlignment = Alignment.Center
    ) {
        OnboardingDialog(OnboardingDialogFeatureType.Edition) {
            // The callback reports whether the onboarding dialog is visible: the background blurs
            // by 4 dp while it is, and by 0 otherwise.
            backgroundBlur.intValue = if (it) 4 else 0
        }

        // Arguments are positional, so their order must match the parameter order of
        // EditionClassicPaperScreenContent.
        EditionClassicPaperScreenContent(
            publicationCards.value,
            model::onAllowAlwaysLargeFileDownload,
            model::onAllowOnceLargeFileDownload,
            model::onDismissLargeFileDownloadDialog,
            model::onClassicPaperClick,
            largeFileDownloadPermissionState.value
        )
    }
}

@Composable
fun PublicationsHorizontalPager(
    list: List<PapersViewState.PublicationCardViewData>,
    onClassicEditionClick: (PaperViewData) -> Unit,
) {
    // The page count is passed as a lambda, so the pager follows changes in the list size without
    // recreating its state.
    val pagerState = rememberPagerState(pageCount = { list.size })

    Column(
        modifier = Modifier.padding(top = Spacing.x300, bottom = Spacing.x200),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the first publication's title is shown as the heading; an empty list draws no
        // title.
        list.firstOrNull()?.let {
            ClassicPaperCoverTitle(title = it.paper.title)
        }

        // Two or more cards use the peeking multi-item layout. Zero or one card uses the
        // single-item layout, which has no pages when the list is empty.
        if (list.size > 1) {
            MultiItemPagerContent(
                pagerItems = list,
                pagerState = pagerState,
                onClassicEditionClick = onClassicEditionClick,
            )
        } else {
            SingleItemPagerContent(
                pagerItems = list,
                pagerState = pagerState,
                onClassicEditionClick = onClassicEditionClick,
            )
        }
    }
}

@Composable
fun EditionClassicPaperScreenContent(
    list: List<PapersViewState.PublicationCardViewData>,
    onAllowAlwaysLargeFileDownload: (item: PaperViewData) -> Unit = { _ -> },
    onAllowOnceLargeFileDownload: (item: PaperViewData) -> Unit = { _ -> },
    onDismissLargeFileDownloadDialog: () -> Unit = {},
    onClassicPaperClick: (PaperViewData) -> Unit,
    state: LargeFilePermissionState,
) {
    PublicationsHorizontalPager(list, onClassicPaperClick)
    // ShowDialog carries the paper that needs consent. Both allow callbacks are bound to that
    // paper, so the view model knows which edition the answer applies to.
    when (state) {
        is LargeFilePermissionState.Hide -> {}
        is LargeFilePermissionState.ShowDialog -> {
            LargeFilesDownloadConsentView(
                { onAllowAlwaysLargeFileDownload(state.paper) },
                { onAllowOnceLargeFileDownload(state.paper) },
                onDismissLargeFileDownloadDialog,
            )
        }
    }
}

@Composable
fun SingleItemPagerContent(
    pagerItems: List<PapersViewState.PublicationCardViewData>,
    pagerState: PagerState,
    onClassicEditionClick: (PaperViewData) -> Unit,
) {
    // Fixed side padding lets each page fill almost the full width, and canAddImageWeight lets the
    // cover image stretch inside the card.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = Spacing.x200),
    ) { page ->
        val pagerItem = pagerItems[page]
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            PublicationCard(
                item = pagerItem.paper,
                downloadIndicatorViewData = pagerItem.downloadIndicatorViewData,
                state = pagerState,
                page = page,
                canAddImageWeight = true,
                onClick = {
                    onClassicEditionClick(pagerItem.paper)
                }
            )
        }
    }
}

@Composable
fun MultiItemPagerContent(
    pagerItems: List<PapersViewState.PublicationCardViewData>,
    pagerState: PagerState,
    onClassicEditionClick: (PaperViewData) -> Unit,
) {
    // The constraints supply the available width and height, from which the card size and side
    // padding are derived.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val coroutineScope = rememberCoroutineScope()
        val screenWidth = maxWidth
        val screenHeight = maxHeight

        val cardWidth = screenWidth * AppTheme.size.width.getDeviceTargetWidthRatio()
        // The height factor 0.5625 equals 9/16.
        val cardHeight = screenHeight * 0.5625f

        // The padding centres a card whose size is the smaller of cardWidth and cardHeight. For
        // example, a width of 400 dp, a ratio of 0.6 and a height of 800 dp give a cardWidth of
        // 240 and a cardHeight of 450, so each side gets (400 − 240) / 2 = 80 dp, where the
        // neighbouring cards show.
        val horizontalPadding = (screenWidth - cardWidth.coerceAtMost(cardHeight)) / 2

        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
        ) { page ->
            val pagerItem = pagerItems[page]
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                PublicationCard(
                    item = pagerItem.paper,
                    downloadIndicatorViewData = pagerItem.downloadIndicatorViewData,
                    state = pagerState,
                    page = page,
                    canAddImageWeight = false,
                    onClick = {
                        coroutineScope.launch {
                            // Tapping the centred card opens it; tapping a peeking neighbour only
                            // animates the pager to that page.
                            if (page == pagerState.currentPage) {
                                onClassicEditionClick(pagerItem.paper)
                            } else {
                                pagerState.animateScrollToPage(page)
                            }
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun PublicationCard(
    item: PaperViewData,
    state: PagerState,
    page: Int,
    downloadIndicatorViewData: DownloadIndicatorViewData,
    canAddImageWeight: Boolean,
    onClick: () -> Unit,
) {
    // This is the signed distance, in pages, between this page and the scroll position. For
    // example, current page 2 with an offset fraction of 0.3 gives 0.3 for page 2 and 1.3 for page
    // 1.
    val pageOffset = state.currentPage - page + state.currentPageOffsetFraction
    // Scale falls linearly from 1 at the centre to 0.85 at one page away or more. For example, a
    // distance of 0.3 gives a fraction of 0.7 and a scale of 0.85 + 0.15 × 0.7 = 0.955.
    val scale = lerp(
        start = 0.85f,
        stop = 1f,
        fraction = 1f - pageOffset.absoluteValue.coerceIn(0f, 1f)
    )
    val accessibilityContentDescription = downloadIndicatorViewData.accessibilityAnnouncement()
    val classicPaperDisclaimerAccessibility = item.classicPaperDisclaimer?.invoke()
    Card(
        modifier = Modifier
            .clickableWithBounce(
            ) {
                onClick()
            }
            .graphicsLayer {
                // Scaling in graphicsLayer changes only how the card is drawn, not its measured
                // size, so the pager layout does not shift.
                scaleX = scale
                scaleY = scale
            }
            .conditional(AppTheme.darkMode) { alpha(0.85f) }
            .clearAndSetSemantics {
                // Child semantics are cleared, so the card is read as one element. It reads the
                // disclaimer, if there is one, followed directly by the download announcement,
                // with no separator between them.
                contentDescription = "${classicPaperDisclaimerAccessibility ?: ""}$accessibilityContentDescription"
            },
        shape = RectangleShape,
        elevation = CardDefaults.cardElevation(defaultElevation = Spacing.x100),
    ) {
        // Card content is laid out in a column scope, so weight(1f) lets the image take the card's
        // remaining height in the single-item layout; the multi-item layout passes a plain
        // modifier.
        ClassicPaperCard(
            imageModifier = if (canAddImageWeight) Modifier.weight(1f) else Modifier,
            downloadIndicatorViewData = downloadIndicatorViewData,
            viewData = item,
        )
    }
}
