/*
 * Builds the feed screen's top toolbar. When a title is given it shows that title as text; when
 * the title is null it shows a large logo image instead. It shows the profile action icon in every
 * case except a Back-navigating screen that has a title.
 */
package nl.pellatix.edition.ui.feed

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.ui.icon.DpgIcons

@Composable
fun FeedTopBar(
    title: String?,
    toolbarProfile: ToolbarViewData.ToolbarAction.Profile,
    navigation: ToolbarViewData.ToolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
    onNavigationClickListener: (navigation: ToolbarViewData.ToolbarNavigation) -> Unit,
    onMenuClickListener: () -> Unit
) {
    // Any action click calls onMenuClickListener, whichever action was tapped. The wrapper lambda
    // is remembered per listener, so it is rebuilt only when the listener changes.
    Toolbar(
        viewData = ToolbarViewData(
            toolbarNavigation = navigation,
            content = title?.let { title ->
                ToolbarViewData.Content.Title(title)
            } ?: ToolbarViewData.Content.Image(
                drawable = DpgIcons.logo.logoLargeDrawableAlt
            ),
            actions = if (navigation == ToolbarViewData.ToolbarNavigation.Back && title != null) {
                // Both conditions must hold to hide the profile icon. For example, Back with a
                // null title still shows the logo plus the profile icon.
                ToolbarViewData.Actions.None
            } else {
                ToolbarViewData.Actions.Icons(
                    actions = listOf(toolbarProfile),
                )
            }
        ),
        modifier = Modifier.height(
            dimensionResource(R.dimen.live_feed_toolbar_height)
        ),
        onActionClick = remember(onMenuClickListener) { { onMenuClickListener() } },
        onNavigationClick = onNavigationClickListener,
    )
}
