/*
 * Renders the footer of a paged onboarding dialog: a previous and a next button side by side, both
 * driven by the same PagerState. OnboardingDialogFooter places them in two equal-width slots. Each
 * button reads the pager's current page when it recomposes to choose its text, accessibility label
 * and click action. Clicks launch animated page scrolls in a coroutine scope remembered by each
 * button, and on the last page the next button calls onDismiss instead.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogViewData
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.modifier.responsiveVerticalPadding
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun OnboardingDialogFooter(
    viewData: OnboardingDialogViewData,
    pagerState: PagerState,
    onDismiss: () -> Unit,
) {
    // The row's height follows its children's minimum intrinsic height, and its vertical padding
    // changes between portrait and landscape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .responsiveVerticalPadding(portrait = ResponsiveDimension(Spacing.x050, Spacing.x250), landscape = ResponsiveDimension(Spacing.x050, Spacing.x300))
            .padding(horizontal = Spacing.x100),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The two weight(1f) boxes split the width equally, with previous aligned to the end and
        // next to the start. Both buttons therefore sit against the central spacer, and the pair
        // stays centred even when their labels differ in width.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
        ) {
            OnboardingPreviousButton(
                viewData = viewData,
                pagerState = pagerState,
            )
        }
        Spacer(modifier = Modifier.width(Size.x200))

        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            OnboardingNextButton(
                viewData = viewData,
                pagerState = pagerState,
                onDismiss = onDismiss,
            )
        }
    }
}

@Composable
internal fun OnboardingNextButton(
    viewData: OnboardingDialogViewData,
    pagerState: PagerState,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The last page index is pageCount - 1. For example, with 3 pages this is true only when
    // currentPage is 2.
    val isLastPage = pagerState.currentPage == pagerState.pageCount - 1

    // On the last page both the visible text and the accessibility label change, so screen-reader
    // users hear the skip label rather than next.
    val currentText = if (isLastPage) viewData.lastButtonText else viewData.nextButtonText
    val accessibilityText = if (isLastPage) {
        stringResource(R.string.Paper_onboarding_button_skip_accessibility)
    } else {
        stringResource(R.string.Paper_onboarding_button_next_accessibility)
    }

    PrimaryButton(
        modifier = Modifier,
        text = currentText.text(),
        contentDescription = accessibilityText,
        textColor = currentText.color,
        textStyle = currentText.style,
        backgroundColor = viewData.nextButtonBackgroundColor,
        contentPadding = PaddingValues(horizontal = Spacing.x200, vertical = Spacing.x100),
        onClick = {
            if (isLastPage) {
                onDismiss()
            } else {
                // The target is computed from currentPage when the click happens. The isLastPage
                // check above guarantees that currentPage + 1 is still a valid index.
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            }
        },
    )
}

@Composable
internal fun OnboardingPreviousButton(
    modifier: Modifier = Modifier,
    viewData: OnboardingDialogViewData,
    pagerState: PagerState,
) {
    val scope = rememberCoroutineScope()
    // On the first page the button stays visible but is dimmed to half alpha. Its label switches
    // to the disabled variant, and clicks are ignored instead of the button being disabled.
    val isFirstPage = pagerState.currentPage == 0

    val accessibilityText = if (isFirstPage) {
        stringResource(R.string.Paper_onboarding_button_previous_disabled_accessibility)
    } else {
        stringResource(R.string.Paper_onboarding_button_previous_accessibility)
    }

    PrimaryButton(
        modifier = if (isFirstPage) {
            modifier.alpha(0.5f)
        } else {
            modifier.alpha(1f)
        },
        text = viewData.previousButtonText.text(),
        contentDescription = accessibilityText,
        backgroundColor = viewData.previousButtonBackgroundColor,
        border = viewData.previousButtonBorderColor?.let {
            BorderStroke(
                width = 1.dp,
                color = it(),
            )
        },
        textColor = viewData.previousButtonText.color,
        contentPadding = PaddingValues(horizontal = Spacing.x200, vertical = Spacing.x100),
        textStyle = viewData.previousButtonText.style,
        onClick = {
            if (!isFirstPage) {
                // The guard above keeps the target at 0 or higher, so the pager never scrolls
                // before the first page.
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
            }
        },
    )
}
