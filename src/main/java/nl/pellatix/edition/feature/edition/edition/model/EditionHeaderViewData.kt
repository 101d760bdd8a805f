/*
 * Models the edition screen header as one of two variants, live or local, so an exhaustive `when`
 * must handle both; each variant carries only display-ready text, styles and colors.
 */
package nl.pellatix.edition.feature.edition.edition.model

import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.toggle.RoundedCornersToggleViewData
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

sealed class EditionHeaderViewData {
	/**
	 * The toggle view data is nullable, so a live header can be shown without a toggle.
	 */
	data class Live(
		val datePickerButtonText: ViewDataString,
		val datePickerButtonTextStyle: ResponsiveTextStyle,
		val toggleViewData: RoundedCornersToggleViewData?,
	) : EditionHeaderViewData()

	data class Local(
		val title: StyleableViewDataString,
		val subtitle: StyleableViewDataString,
		val buttonText: StyleableViewDataString,
		val buttonBackgroundColor: ViewDataColor?,
		val classicPaperId: String,
	) : EditionHeaderViewData()
}
