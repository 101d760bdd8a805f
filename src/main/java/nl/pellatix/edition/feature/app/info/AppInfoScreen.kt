/*
 * Shows a screen of app information. AppInfoScreen collects the view model's state and passes each
 * snapshot to the stateless AppInfoContent, which can also be called directly with a fixed state.
 * AppInfoContent places a toolbar that forwards back and share clicks to the caller's callbacks,
 * then crossfades between error, loading and success bodies. On success, UserInfo turns each entry
 * of the state's data into a DataItem row with a title, a selectable value and a copy button.
 */
package nl.pellatix.edition.feature.app.info

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.common.utils.copyTextToClipboard
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun AppInfoScreen(
    model: AppInfoViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onShareButtonClick: (shareEvent: AppInfoShareEvent) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and the delegated read makes each
    // new emission recompose the content below.
    val state by model.appInfoScreenState.collectAsStateWithLifecycle()
    AppInfoContent(
        appInfoScreenState = state,
        onBackButtonClick = onBackButtonClick,
        onShareButtonClick = onShareButtonClick
    )
}

@Composable
fun AppInfoContent(
    appInfoScreenState: AppInfoScreenState,
    onBackButtonClick: () -> Unit,
    onShareButtonClick: (shareEvent: AppInfoShareEvent) -> Unit
) {
    // Insets padding comes before background, so the background is drawn only inside the padded
    // area and not behind the system bars.
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .background(color = AppTheme.colors.backgroundPrimary),
        topBar = {
            AppInfoScreenToolbar(
                state = appInfoScreenState,
                onBackButtonClick = onBackButtonClick,
                onShareButtonClick = onShareButtonClick
            )
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(it),
                contentAlignment = Alignment.TopCenter,
            ) {
                // The whole state is the target, so any new state not equal to the current one
                // starts a fade. This includes a change between two states of the same type.
                Crossfade(
                    targetState = appInfoScreenState,
                    modifier = Modifier.restrictedContentWidth(),
                    label = "PublicDebugScreen cross fade animation",
                ) { state ->
                    when (state) {
                        is AppInfoScreenState.Error -> UserInfoErrorView()
                        is AppInfoScreenState.Loading -> LoadingIndicator()
                        is AppInfoScreenState.Success -> UserInfo(successState = state)
                    }
                }
            }
        },
    )
}

@Composable
fun DataItem(
    title: String,
    value: String
) {
    // The context is read here during composition because a composition local can't be read inside
    // the onClick lambda.
    val context = LocalContext.current
    Column(modifier = Modifier.padding(vertical = Spacing.x050)) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight gives the text column all the width left over, so long values wrap and the
            // copy button stays at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = Styles.titleTextStyle()
                )
                // Only the value is wrapped, so users can select the value text but not the title.
                SelectionContainer {
                    Text(
                        text = value,
                        style = Styles.descriptionTextStyle()
                    )
                }
            }
            // Copies the plain value string as passed in, not the rendered title.
            IconButton(
                onClick = {
                    copyTextToClipboard(value, context)
                },
                content = {
                    Icon(
                        painter = painterResource(R.drawable.baseline_content_copy_24),
                        contentDescription = null,
                        tint = AppTheme.colors.foregroundPrimary,
                    )
                }
            )
        }
        HorizontalDivider(
            modifier = Modifier
                .padding(Spacing.x050)
                .fillMaxWidth(),
            thickness = Size.x0125
        )
    }
}

@Composable
fun AppInfoScreenToolbar(
    state: AppInfoScreenState,
    onBackButtonClick: () -> Unit,
    onShareButtonClick: (shareEvent: AppInfoShareEvent) -> Unit
) {
    // The title and actions are read from the state, so the toolbar changes whenever the state
    // does. A click on any action is sent as the share event of the state from the latest
    // composition.
    Toolbar(
        viewData = ToolbarViewData(
            toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
            content = ToolbarViewData.Content.Title(state.toolbarTitle()),
            actions = state.appInfoShareViewData.toolbarActions,
        ),
        onNavigationClick = { onBackButtonClick() },
        onActionClick = { onShareButtonClick(state.appInfoShareViewData.shareEvent) }
    )
}

@Composable
fun UserInfo(successState: AppInfoScreenState.Success) {

    LazyColumn {
        // One item per data entry. Each item converts data to a list again and picks by index.
        // With three entries, item 1 shows the second entry in iteration order. Title and value
        // are called to produce the strings.
        items(successState.data.size) {
            val (title, value) = successState.data.toList()[it]
            DataItem(
                title = title(),
                value = value()
            )
        }
    }
}
