/*
 * Renders a settings menu in Jetpack Compose: a toolbar on top, then a body chosen from the
 * SettingsViewData state, which is a loading indicator, an error screen, or a lazy list of
 * sections. In the list, each section adds one header entry followed by one row per item. Clicking
 * a row turns that row's view data back into a SettingsItem and passes it up through onItemClick.
 * Titles, subtitles and colors are resolved by invoking them while composing. Headers and rows
 * replace their children's semantics with one description, so screen readers treat each as a
 * single unit.
 */
package nl.pellatix.edition.ui.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.style.TextOverflow

import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItem
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItemViewData
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsSectionViewData
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsViewData
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.modifier.clickableWithRipple
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.widget.genericviews.GenericViews

@Composable
fun SettingsScreen(
    viewData: SettingsViewData,
    toolbarViewData: ToolbarViewData,
    onBackClick: () -> Unit,
    onItemClick: (SettingsItem) -> Unit
) {
    // Remembered so the same instance survives recomposition. It is created in every state but
    // only handed to ErrorScreen.
    val state = remember { SnackbarHostState() }

    Column(
        modifier = Modifier
            .background(colorResource(R.color.menu_background))
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsMenuToolbar(
            viewData = toolbarViewData,
            onNavigationClick = {
                onBackClick()
            }
        )

        when (viewData) {
            is SettingsViewData.Loading -> {
                GenericViews.LoadingState()
            }
            is SettingsViewData.Error -> {
                ErrorScreen(state = state, viewData = viewData.error)
            }
            is SettingsViewData.Success -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each section adds a header entry even when showHeader is false, in which
                    // case that entry draws nothing. For example, sections with 3 and 2 items give
                    // 2 + 5 = 7 lazy entries.
                    viewData.sections.forEach { section ->
                        item {
                            SettingsSectionHeader(section)
                        }
                        items(section.items) { item ->
                            ListItemView(item, onItemClick)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ListItemView(
    data: SettingsItemViewData,
    onItemClick: (SettingsItem) -> Unit
) {
    // toSettingsItem is composable, so it has to run here rather than inside the click lambda,
    // which is not a composable scope. The result is captured by that lambda.
    val item = data.toSettingsItem()
    // Resolved here for the same reason: the semantics block below is not composable and can only
    // read the captured value.
    val description = data.contentDescription()
    Box(
        modifier = Modifier
            .restrictedContentWidth(false)
            .clickableWithRipple {
                onItemClick(item)
            }
            .clearAndSetSemantics {
                contentDescription = description
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = Spacing.x200),
            horizontalArrangement = Arrangement.spacedBy(Spacing.x150),
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is optional and decorative, so it gets no description. Without it, the text
            // starts directly at the row's horizontal padding.
            data.icon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = Spacing.x150)
                )
            }
            SettingItem(data = data)
        }
    }
}

@Composable
fun SettingItem(data: SettingsItemViewData) {
    Column(
        modifier =
        Modifier
            .padding(vertical = Spacing.x150),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.title(),
            color = data.textColor(),
            style = data.titleStyle
        )

        // The subtitle is stored as something invokable and resolved only when present. The top
        // spacing then separates it from the title, and long text is cut to four lines with an
        // ellipsis.
        data.subtitle?.let {
            Text(
                modifier = Modifier
                    .padding(top = Spacing.x050),
                text = it(),
                color = data.textColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = data.subtitleStyle
            )
        }
    }
}

@Composable
fun SettingsSectionHeader(data: SettingsSectionViewData) {
    // When the flag is false, nothing is emitted, and the lazy entry created for this header stays
    // empty.
    if (data.showHeader) {
        // The title is formatted into the accessibility label, which must be resolved in
        // composable scope before the semantics block reads it.
        val description = stringResource(
            R.string.SectionList_header_accessibilityLabel,
            data.title()
        )
        Column(
            modifier = Modifier
                .restrictedContentWidth(false)
                .clearAndSetSemantics {
                    contentDescription = description
                    // Marks the header as a heading so accessibility services can jump between
                    // sections.
                    heading()
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.title(),
                modifier = Modifier
                    .padding(
                        start = Spacing.x200,
                        top = Spacing.x300,
                        end = Spacing.x200,
                        bottom = Spacing.x100
                    ),
                color = data.headerTextColor(),
                style = data.headerStyle
            )

            // Drawn under the title and inset by the same horizontal spacing as the title text.
            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = Spacing.x200),
                thickness = Size.x0125,
                color = data.dividerColor()
            )
        }
    }
}

/**
 * Maps row view data to the SettingsItem passed to click handlers. The title is always invoked,
 * while subtitle and extra are invoked only when not null, giving null otherwise. type, url and
 * submenu are copied as they are.
 */
@Composable
fun SettingsItemViewData.toSettingsItem() = SettingsItem(
    title = title(),
    subtitle = subtitle?.invoke(),
    type = type,
    url = url,
    extra = extra?.invoke(),
    submenu = submenu
)
