/*
 * Builds pager view data from the navigation model. It copies the selected index and items as they
 * are, and chooses the indicator's visibility and the title and indicator colours by brand. Each
 * `when` lists all seven brands with no else branch, so a new `DpgBrand` value has to be added to
 * all three.
 */
package nl.pellatix.edition.overview.presentation.mapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.overview.domain.model.OverviewNavigation
import nl.pellatix.edition.overview.presentation.pager.OverviewPagerItemViewData
import nl.pellatix.edition.overview.presentation.pager.OverviewPagerViewData
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ThemeColor
import nl.pellatix.edition.viewdata.ViewDataColor

internal class OverviewPagerViewDataMapper(
	private val brand: DpgBrand,
) {

	fun map(model: OverviewNavigation) = OverviewPagerViewData(
		selectedIndex = model.selectedIndex,
		isIndicatorVisible = when (brand) {
			DpgBrand.DeMorgen,
			DpgBrand.Humo,
			DpgBrand.Libelle,
			DpgBrand.Margriet,
			DpgBrand.Trouw,
			DpgBrand.Volkskrant,
			-> true

			// Parool is the only brand that hides the page indicator.
			DpgBrand.Parool -> false
		},
		pageTitleColor = when (brand) {
			DpgBrand.DeMorgen,
			DpgBrand.Humo,
			DpgBrand.Libelle,
			DpgBrand.Margriet,
			DpgBrand.Volkskrant,
			DpgBrand.Trouw,
			-> RawColor(
				lightThemeColor = AppLightColors.neutral_900,
				darkThemeColor = AppDarkColors.neutral_900,
			)
			// The cast after this `when` types the result, which is a `RawColor` in one branch and
			// a `ThemeColor` in the other, as the shared `ViewDataColor`.
			DpgBrand.Parool -> ThemeColor.ForegroundPrimary
		} as ViewDataColor,
		pageIndicatorColor = when (brand) {
			DpgBrand.DeMorgen,
			DpgBrand.Humo,
			DpgBrand.Libelle,
			DpgBrand.Margriet,
			DpgBrand.Parool,
			DpgBrand.Volkskrant,
			-> ThemeColor.ForegroundPrimary
			// Trouw is the only brand whose indicator uses a fixed swatch, `endeavour500`, and it
			// is given only a light value.
			DpgBrand.Trouw -> RawColor(lightThemeColor = AppLightColors.endeavour500)
		} as ViewDataColor,
		items = model.items.map {
			// Items keep their order. Each title is wrapped as a `RawString`, and `urlPath` passes
			// through unchanged.
			OverviewPagerItemViewData(
				title = RawString(it.title),
				urlPath = it.urlPath,
			)
		},
	)
}
