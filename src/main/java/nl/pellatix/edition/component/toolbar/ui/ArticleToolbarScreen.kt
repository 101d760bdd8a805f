/*
 * Chooses which toolbar an article shows from the view state: the full toolbar built from the
 * state's view data, nothing at all, or a paywall toolbar.
 */
package nl.pellatix.edition.component.toolbar.ui

import androidx.compose.runtime.Composable
import nl.pellatix.edition.component.toolbar.ToolbarViewState

@Composable
internal fun ArticleToolbarScreen(
    state: ToolbarViewState,
    onNavigationClick: (ToolbarViewData.ToolbarNavigation) -> Unit,
    onToolbarActionClicked: (ToolbarViewData.ToolbarAction) -> Unit
) {
    when (state) {
        is ToolbarViewState.Content -> Toolbar(
            viewData = state.viewData,
            onNavigationClick = onNavigationClick,
            onActionClick = onToolbarActionClicked
        )
        // Hidden emits no composable, so no toolbar is drawn.
        ToolbarViewState.Hidden -> {}
        // The paywall variant is given only the navigation callback, so action clicks are not
        // passed on to it.
        ToolbarViewState.PayWall -> PayWallToolbar(onNavigationClick = onNavigationClick)
    }
}
