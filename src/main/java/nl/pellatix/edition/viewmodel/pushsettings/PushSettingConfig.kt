/*
 * Holds one push category's display texts and mutable on/off state.
 */
package nl.pellatix.edition.viewmodel.pushsettings

data class PushSettingConfig(
    val category: String,
    val title: String,
    val summary: String,
    var checked: Boolean = true,
    val isHighlighted: Boolean = false
)
