package nl.pellatix.edition.ui.components.listitem

import nl.pellatix.edition.viewdata.ViewDataString

/**
 * A settings row with a switch: its texts, its state, and what a screen reader says for the row
 * and for the switch's state.
 */
data class SwitchListItemViewData(
    val title: ViewDataString,
    val summary: ViewDataString? = null,
    val contentDescription: ViewDataString,
    val switchStateDescription: ViewDataString,
    val isChecked: Boolean,
    val isEnabled: Boolean = true,
)
