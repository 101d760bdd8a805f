/*
 * Turns a group's style into colours for the brand fixed at construction. Only `style.colorTheme`
 * is read, and each of its three values forwards to the matching `OverviewBrandGroupTheme` member.
 */
package nl.pellatix.edition.overview.presentation.group.style

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.overview.domain.model.BlockGroupStyle
import nl.pellatix.edition.overview.domain.model.GroupColorTheme

class OverviewGroupStyleViewDataMapper(
	private val brand: DpgBrand,
) {

	/**
	 * Primary ignores the brand, while Secondary and Tertiary pass it on.
	 */
	fun map(style: BlockGroupStyle): OverviewGroupTheme = when (style.colorTheme) {
		GroupColorTheme.Primary -> {
			OverviewBrandGroupTheme.primary
		}
		GroupColorTheme.Secondary -> {
			OverviewBrandGroupTheme.secondary(brand)
		}
		GroupColorTheme.Tertiary -> {
			OverviewBrandGroupTheme.tertiary(brand)
		}
	}
}
