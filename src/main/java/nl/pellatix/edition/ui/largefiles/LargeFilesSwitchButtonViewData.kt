/*
 * Holds the text and flags for the large-file download switch and its footer. The defaults,
 * switched on and enabled, are shown until the view model has read the stored setting.
 */
package nl.pellatix.edition.ui.largefiles

import nl.pellatix.edition.R
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

data class LargeFilesSwitchButtonViewData(
    val title: ViewDataString = ResourceString(R.string.CNVSettings_Download_cellularTitle),
    val summary: ViewDataString = ResourceString(R.string.CNVSettings_Download_sectionFooter),
    val isChecked: Boolean = true,
    val isEnabled: Boolean = true,
    val switchStateDescription: ViewDataString = ResourceString(R.string.SwitchValue_enabled_on),
)
