/*
 * Holds one navigation item's display data. The private type still takes part in equals, hashCode
 * and copy.
 */
package nl.pellatix.edition.ui.components.navigationscaffold

import androidx.annotation.RawRes
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.viewdata.ViewDataString

data class NavigationItemViewData(
    private val type: NavigationItemType,
    @RawRes val icon: Int,
    val label: ViewDataString,
    val route: NavigationRoute
)
