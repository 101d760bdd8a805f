/*
 * Describes the search screen's toolbar, which by default has a back button, the search title and
 * no actions or decoration.
 */
package nl.pellatix.edition.search.ui

import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.search.R
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * SearchToolbarViewDataMapper replaces only actions and decoration, so navigation and title keep
 * these defaults.
 */
data class SearchToolbarViewData(
    val navigation: ToolbarViewData.ToolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
    val title: ViewDataString = ResourceString(R.string.Search_accessibility_searchButton),
    val actions: ToolbarViewData.Actions = ToolbarViewData.Actions.None,
    val decoration: ToolbarViewData.Decoration = ToolbarViewData.Decoration.None,
)
