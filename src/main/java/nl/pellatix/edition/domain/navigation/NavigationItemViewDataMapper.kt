/*
 * Turns a list of navigation items into the view data for the navigation bar, pairing each item's
 * type, icon, label and route with a palette of light and dark theme colors. The invoke operator
 * maps every item through mapToViewData and getType, then picks the selected label and icon colors
 * from the injected brand. The background, divider and unselected colors and the 0.75 alpha are
 * the same for every brand. The brand is the only state kept, so calls can be made in any order.
 */
package nl.pellatix.edition.domain.navigation

import androidx.compose.ui.graphics.Color
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItem
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemType
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemViewData
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationViewData
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString

class NavigationItemViewDataMapper @Inject constructor(
        private val brand: DpgBrand
) {

    /**
     * Items keep their input order. An empty list still yields full view data with an empty item
     * list and the same colors.
     */
    internal operator fun invoke(items: List<NavigationItem>): NavigationViewData {
        return NavigationViewData(
                items = items.map { mapToViewData(it) },
                backgroundColor = RawColor(lightThemeColor = AppLightColors.neutral_100, darkThemeColor = AppDarkColors.neutral_100),
                dividerColor = RawColor(lightThemeColor = AppLightColors.neutral_400, darkThemeColor = AppDarkColors.neutral_400),
                selectedLabelColor = getSelectedNavBarLabelColor(brand),
                selectedIconColor = getSelectedNavBarIconColor(brand),
                unselectedItemColor = RawColor(lightThemeColor = AppLightColors.neutral_900, darkThemeColor = AppDarkColors.neutral_900),
                unselectedItemAlpha = 0.75f
        )
    }

    /**
     * The label is wrapped as a ResourceString. The icon and route are passed through unchanged.
     */
    private fun mapToViewData(item: NavigationItem) =
            NavigationItemViewData(
                    type = getType(item),
                    icon = item.icon,
                    label = ResourceString(item.label),
                    route = item.screenRoute
            )

    /**
     * Home and Today both map to TODAY, so two items can share one type. This when has no else
     * branch, so a new NavigationItem subtype needs its own branch here.
     */
    private fun getType(item: NavigationItem) = when(item) {
        is NavigationItem.Home -> NavigationItemType.TODAY
        is NavigationItem.Today -> NavigationItemType.TODAY
        is NavigationItem.Edition -> NavigationItemType.EDITION
        is NavigationItem.Sections -> NavigationItemType.SECTIONS
        is NavigationItem.Popular -> NavigationItemType.POPULAR
        is NavigationItem.Specials -> NavigationItemType.SPECIALS
        is NavigationItem.TvGuide -> NavigationItemType.TV_GUIDE
        is NavigationItem.JustIn -> NavigationItemType.JUST_IN
    }

    /**
     * Only Trouw and Humo get a brand color for the selected label. Every other brand, DeMorgen
     * included, gets neutral_1000 in both themes.
     */
    private fun getSelectedNavBarLabelColor(brand: DpgBrand) = when (brand) {
        DpgBrand.Trouw -> RawColor(lightThemeColor = AppLightColors.endeavour500, darkThemeColor = AppDarkColors.endeavour500)
        DpgBrand.Humo -> RawColor(lightThemeColor = AppLightColors.torchRed500, darkThemeColor = AppDarkColors.torchRed500)
        else -> RawColor(lightThemeColor = AppLightColors.neutral_1000, darkThemeColor = AppDarkColors.neutral_1000)
    }

    private fun getSelectedNavBarIconColor(brand: DpgBrand) = when (brand) {
        DpgBrand.Trouw -> RawColor(lightThemeColor = AppLightColors.endeavour500, darkThemeColor = AppDarkColors.endeavour500)
        DpgBrand.Humo -> RawColor(lightThemeColor = AppLightColors.torchRed500, darkThemeColor = AppDarkColors.torchRed500)
        // For DeMorgen the selected icon is transparent in the light theme and neutral_1000 in the
        // dark theme, so its icon color differs from its label color.
        DpgBrand.DeMorgen -> RawColor(lightThemeColor = Color.Transparent, darkThemeColor = AppDarkColors.neutral_1000)
        else -> RawColor(lightThemeColor = AppLightColors.neutral_1000, darkThemeColor = AppDarkColors.neutral_1000)
    }
}
