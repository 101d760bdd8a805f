/*
 * Shows the bookmarks screen's top bar with a back-style navigation icon and the bookmarks title;
 * pressing the navigation icon calls onCloseClick, so the caller decides how the screen closes.
 */
package nl.pellatix.edition.bookmark.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.bookmark.R

@Composable
internal fun BookmarksToolbar(onCloseClick: () -> Unit) {
    Toolbar(
        viewData = ToolbarViewData(
            toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
            content = ToolbarViewData.Content.Title(stringResource(R.string.SectionList_bookmarks_title)),
        ),
        onNavigationClick = { onCloseClick() },
    )
}
