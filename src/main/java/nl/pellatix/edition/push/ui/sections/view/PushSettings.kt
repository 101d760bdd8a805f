/*
 * Shows the push-notification settings screen for a given view state. PushSettings routes Loading
 * to a shimmer placeholder, Error to the shared error screen with a retry callback, and Success to
 * the real list. The list stacks a header, a link to the system notification settings and the
 * category rows added by fillPushSettingItems. The category-toggle and return-from-settings
 * callbacks are passed down unchanged, and ShimmerContent draws the grey bars used by the
 * placeholder.
 */
package nl.pellatix.edition.push.ui.sections.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import io.heap.autocapture.compose.instrumentation.Material3SwitchHeapWrapper

import nl.pellatix.edition.push.ui.sections.model.PushCategoryEnabledData
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewData
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.modifier.loadingShimmer
import nl.pellatix.edition.ui.components.modifier.screenElementHorizontalPadding
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.utils.toViewData

/**
 * The modifier reaches only the Loading and Success content; the Error branch builds ErrorScreen
 * without it.
 */
@Composable
fun PushSettings(
    modifier: Modifier = Modifier,
    state: PushSectionsViewState,
    onCategoryCheckedChanged: (PushCategoryEnabledData) -> Unit,
    onReturnFromNotificationSettings: () -> Unit,
    onRetry: () -> Unit,
) {
    when (state) {
        is PushSectionsViewState.Loading -> PushSettingsLoadingContent(modifier)
        is PushSectionsViewState.Error -> ErrorScreen(
            viewData = state.error.toViewData(),
            onRetryClick = onRetry,
        )
        is PushSectionsViewState.Success -> PushSettingsContent(
            modifier = modifier,
            data = state.data,
            onCategoryCheckedChanged = onCategoryCheckedChanged,
            onReturnFromNotificationSettings = onReturnFromNotificationSettings,
        )
    }
}

@Composable
fun PushSettingsLoadingContent(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {

        // Modifier order matters here. The top padding sits outside loadingShimmer and the scroll,
        // so that gap is neither shimmered nor scrolled. The horizontal padding sits inside the
        // scroll, so it insets the rows rather than the scroll container.
        Column(
            modifier = Modifier
                .padding(top = Spacing.x300)
                .loadingShimmer(AppTheme.colors.backgroundPrimary)
                .verticalScroll(rememberScrollState())
                .padding(screenElementHorizontalPadding()),
            verticalArrangement = Arrangement.spacedBy(Spacing.x100),
            horizontalAlignment = Alignment.Start,
        ) {
            // Eight fake rows copy the shape of a category row: two bars beside a switch, followed
            // by a divider and a gap.
            repeat(8) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the bars all width the switch does not use, so the switch
                    // stays at the row's end.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(Spacing.x100),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Fractions apply to the already capped width. With a 300dp cap, these
                        // bars come out at 105dp and 195dp.
                        ShimmerContent(fraction = .35f)
                        ShimmerContent(fraction = .65f)
                    }

                    // The switch is fixed off and ignores taps, so the placeholder never changes
                    // state or reports a toggle.
                    Material3SwitchHeapWrapper(
                        checked = false,
                        onCheckedChange = { },
                    )
                }
                HorizontalDivider()
                Spacer(Modifier.height(Spacing.x200))
            }
        }
    }
}

@Composable
fun PushSettingsContent(
    modifier: Modifier = Modifier,
    data: PushSectionsViewData,
    onCategoryCheckedChanged: (PushCategoryEnabledData) -> Unit,
    onReturnFromNotificationSettings: () -> Unit,
) {
    // The header and the permission link are single items. fillPushSettingItems then runs on the
    // same list scope and appends the section rows after them, with data.isSettingsEnabled passed
    // as isEnabled.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { 
        item {
            PushSettingsHeaderView(data.headerViewState)
        }
        item {
            PushSettingLink(
                modifier = Modifier,
                viewState = data.permissionSettingLinkViewState,
                onNotificationSettingsClosed = onReturnFromNotificationSettings,
            )
        }
        fillPushSettingItems(
            modifier = Modifier,
            sections = data.sections,
            isEnabled = data.isSettingsEnabled,
            onCategoryCheckedChanged = onCategoryCheckedChanged,
        )
    }
}

/**
 * AppTheme.run puts dimensions and size in scope. widthIn first caps the width at the theme's
 * content max width for the current size, and fillMaxWidth then takes the fraction of that capped
 * width. For example, a 400dp parent with a 300dp cap and fraction 0.35 gives a 105dp bar that is
 * 14dp tall with rounded corners.
 */
@Composable
fun ShimmerContent(
    fraction: Float = 1f
) = AppTheme.run {
    Box(
        modifier = Modifier
            .widthIn(max = dimensions.contentMaxWidth.get(size))
            .fillMaxWidth(fraction = fraction)
            .height(14.dp)
            .clip(RoundedCornerShape(Size.x050))
            .background(AppTheme.colors.loadingPrimary),
    )
}
