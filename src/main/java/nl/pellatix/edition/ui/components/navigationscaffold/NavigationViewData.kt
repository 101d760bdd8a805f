/*
 * Items and colors for the navigation suite; in navigationItems, unselectedItemColor serves as
 * both icon tint and label color for unselected items.
 */
package nl.pellatix.edition.ui.components.navigationscaffold

import nl.pellatix.edition.viewdata.ViewDataColor

data class NavigationViewData(
    val items: List<NavigationItemViewData>,
    val backgroundColor: ViewDataColor,
    val dividerColor: ViewDataColor,
    val selectedLabelColor: ViewDataColor,
    val selectedIconColor: ViewDataColor,
    val unselectedItemColor: ViewDataColor,
    val unselectedItemAlpha: Float,
)
