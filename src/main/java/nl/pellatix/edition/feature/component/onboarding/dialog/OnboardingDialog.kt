/*
 * Shows a feature's onboarding as a modal, paged dialog. The public composable reads a Hilt view
 * model's state, asks it to fetch screens while the state is Idle, reports visibility to the
 * caller and has the view model mark the onboarding as shown on dismiss. When the state is Shown,
 * a private overload opens a dialog that holds a close button, a horizontal pager, a dot indicator
 * and a footer, all sharing one PagerState. Each page the pager settles on is passed to the view
 * model for tracking. Page texts keep one shared minimum height so the pager does not jump between
 * pages.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogItemViewData
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogViewData
import nl.pellatix.edition.ui.components.accessibility.AnnounceMessageOnce
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.indicators.HorizontalDotsIndicator
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.responsiveVerticalPadding
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor

/**
 * Maps each view state to an action: Idle starts a fetch, Shown renders the dialog, and the other
 * states only report that nothing is visible.
 */
@Composable
fun OnboardingDialog(
    featureType: OnboardingDialogFeatureType,
    onOnboardingVisibilityChanged: (Boolean) -> Unit,
) {
    val model: OnboardingDialogViewViewModel = hiltViewModel()
    val state by model.onboardingDialogState.collectAsStateWithLifecycle()

    // Keyed on the model and feature type, so the same dismiss lambda is reused across
    // recompositions until either of them changes.
    val onDismiss = remember(model, featureType) {
        {
            model.markOnboardingAsShown(featureType)
        }
    }
    when (val uiState = state) {
        OnboardingDialogViewState.Idle -> {
            // The fetch is called directly from composition, not from an effect, so it is called
            // again on every composition that still sees Idle.
            model.fetchOnboardingDialogScreensForFeature(featureType)
        }
        is OnboardingDialogViewState.Shown -> {
            // The callback runs on every composition of this branch, not only when visibility
            // changes, so the caller can receive true many times.
            onOnboardingVisibilityChanged(true)
            val onPageSelected = remember(model) {
                { item: OnboardingDialogItemViewData -> model.trackOnboardingItem(item) }
            }
            OnboardingDialog(
                viewData = uiState.viewData,
                onPageSelected = onPageSelected,
                onDismiss = onDismiss,
            )
        }
        // Loading, Empty and Hidden draw nothing and all report false.
        OnboardingDialogViewState.Loading,
        OnboardingDialogViewState.Empty,
        OnboardingDialogViewState.Hidden -> {
            onOnboardingVisibilityChanged(false)
        }
    }
}

/**
 * Back presses and outside taps are turned off, so the Dialog itself never requests dismissal.
 * onDismiss is reached only through the header button and the footer, which both receive it.
 */
@Composable
private fun OnboardingDialog(
    viewData: OnboardingDialogViewData,
    @DrawableRes previewPlaceholder: Int? = null,
    onPageSelected: (OnboardingDialogItemViewData) -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The dialog's content view sits in a parent that provides the window. If the parent is
        // not a DialogWindowProvider, the as? cast gives null and the window keeps its default
        // dim.
        val dialogWindowProvider: DialogWindowProvider? = LocalView.current.parent as? DialogWindowProvider
        dialogWindowProvider?.window?.setDimAmount(0.7f)
        val responsiveWidth = Size.x200
        // The padding is applied before widthIn, so it lies outside the 400 dp cap. The content is
        // at most 400 dp wide, with the padding added on each side.
        val maxDialogWidth = 400.dp
        val modifier: Modifier = Modifier
            .padding(horizontal = responsiveWidth)
            .widthIn(max = maxDialogWidth)

        OnboardingDialogContent(
            data = viewData,
            previewPlaceholder = previewPlaceholder,
            onDismiss = onDismiss,
            onPageSelected = onPageSelected,
            modifier = modifier
        )
    }
}

@Composable
private fun OnboardingDialogContent(
    data: OnboardingDialogViewData,
    @DrawableRes previewPlaceholder: Int?,
    onDismiss: () -> Unit,
    onPageSelected: (OnboardingDialogItemViewData) -> Unit,
    modifier: Modifier = Modifier
) {
    // The page count is read from the items list. An empty list gives a pager with zero pages.
    val pagerState = rememberPagerState { data.items.size }

    // snapshotFlow emits the current page once when collection starts and then again on each
    // distinct change. Page 0 is therefore reported as soon as the dialog appears, and later
    // swipes report each newly settled page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page -> onPageSelected(data.items[page]) }
    }

    // currentPage counts from zero, so 1 is added for the spoken position. For example, index 1 of
    // 3 pages reads as 2 and 3.
    val pagerIndicatorContentDescription = stringResource(
        id = R.string.Paper_onboarding_pager_indicator_accessibility, (pagerState.currentPage + 1), pagerState.pageCount
    )

    // End alignment puts the close button at the trailing edge. The pager and the inner column are
    // laid out below it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End,
    ) {
        OnboardingDialogHeaderButton(onDismiss)

        OnboardingPager(data, previewPlaceholder, pagerState)

        Column(
            modifier = Modifier
                .background(AppTheme.colors.backgroundPrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // clearAndSetSemantics replaces the dots' own semantics with the single page-position
            // description built above.
            HorizontalDotsIndicator(
                amount = data.items.size,
                currentSelected = pagerState.currentPage,
                backgroundColorSelected = RawColor(AppTheme.colors.foregroundPrimary),
                backgroundColorUnselected = viewPagerDotIndicatorUnselectedColor,
                modifier = Modifier
                    .clearAndSetSemantics {
                        contentDescription = pagerIndicatorContentDescription
                    }
                    .fillMaxWidth()
                    .padding(top = Spacing.x025),
                true
            )

            // The footer gets the same pager state, so it sees the page the indicator shows, and
            // it gets the same dismiss callback as the close button.
            OnboardingDialogFooter(data, pagerState, onDismiss)
        }
    }
}

@Composable
private fun OnboardingDialogHeaderButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .responsiveVerticalPadding(
                portrait = ResponsiveDimension(Spacing.x100, Spacing.x150)
            )
            .background(color = AppTheme.colors.foregroundPrimary, shape = CircleShape)
            .alpha(0.9f)
            .clickableWithBounce(indication = LocalIndication.current, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon is tinted with the background colour so it contrasts with the foregroundPrimary
        // circle behind it.
        Icon(
            modifier = Modifier.padding(Spacing.x025),
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.Paper_onboarding_button_close_accessibility),
            tint = AppTheme.colors.backgroundPrimary,
        )
    }
}

@Composable
private fun OnboardingPager(
    data: OnboardingDialogViewData,
    @DrawableRes previewPlaceholder: Int?,
    pagerState: PagerState,
) {
    val items = data.items

    // This state is remembered outside the pager and shared by every page. It only ever grows, so
    // it ends up as the tallest text height measured so far.
    var minHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) { page ->
        val data: OnboardingDialogItemViewData = items[page]

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Images appear only on screens whose height counts as large, and only for items that
            // have an image. Smaller screens show text only.
            if (isLarge(height = AppTheme.size.height) && data.imageRes != null) {
                ImagePresenter(
                    image = data.imageRes,
                    contentDescription = stringResource(id = R.string.Paper_onboarding_animation_accessibility),
                    contentScale = ContentScale.FillHeight,
                    placeholderImage = previewPlaceholder,
                    modifier = Modifier
                        .aspectRatio(1.13f)
                        .clearAndSetSemantics { }
                )
            }
            AnnounceMessageOnce(message = data.title.text())
            OnboardingDialogItemText(
                item = data,
                modifier = Modifier
                    .heightIn(min = minHeight)
                    .onSizeChanged { size ->
                        // Keep the tallest page height so the pager does not jump between pages
                        val height = density.run { size.height.toDp() }
                        // Example: if page 1 measures 120 dp and page 2 measures 160 dp, minHeight
                        // becomes 160 dp once page 2 is laid out. Page 1 is then padded to 160 dp
                        // by heightIn. A shorter page never lowers the value.
                        if (height > minHeight) minHeight = height
                    }
            )
        }
    }
}

/**
 * Pairs the neutral_600 colours from the light and dark palettes. It is defined once at file level
 * and used for the unselected dots.
 */
private val viewPagerDotIndicatorUnselectedColor = RawColor(
    lightThemeColor = AppLightColors.neutral_600,
    darkThemeColor = AppDarkColors.neutral_600
)
