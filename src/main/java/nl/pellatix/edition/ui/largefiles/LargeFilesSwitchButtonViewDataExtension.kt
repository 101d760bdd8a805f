/*
 * Maps the large-file view data to the generic switch row, reusing the title as its content
 * description and leaving out the summary, which the screen draws separately.
 */
package nl.pellatix.edition.ui.largefiles

import nl.pellatix.edition.ui.components.listitem.SwitchListItemViewData

internal fun LargeFilesSwitchButtonViewData.toSwitchListItemViewData(): SwitchListItemViewData =
    SwitchListItemViewData(
        title = title,
        summary = null,
        contentDescription = title,
        isChecked = isChecked,
        isEnabled = isEnabled,
        switchStateDescription = switchStateDescription
    )
