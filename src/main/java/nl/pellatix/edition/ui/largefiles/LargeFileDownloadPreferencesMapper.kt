/*
 * Maps the large-file download flag to switch view data. The switch is always enabled, its checked
 * state mirrors the flag, and it carries an on or off string as its state description.
 */
package nl.pellatix.edition.ui.largefiles

import nl.pellatix.edition.R
import nl.pellatix.edition.viewdata.ResourceString

internal class LargeFileDownloadPreferencesMapper {

    operator fun invoke(enabled: Boolean): LargeFilesSwitchButtonViewData {
        return LargeFilesSwitchButtonViewData(
            isChecked = enabled,
            isEnabled = true,
            switchStateDescription = if (enabled) {
                ResourceString(R.string.SwitchValue_enabled_on)
            } else {
                ResourceString(R.string.SwitchValue_enabled_off)
            },
        )
    }
}
