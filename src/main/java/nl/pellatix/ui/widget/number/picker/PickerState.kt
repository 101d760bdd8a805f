package nl.pellatix.ui.widget.number.picker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The item a NumberPicker has snapped to; starts at [initialItem].
 */
class PickerState(initialItem: String = "") {
    var selectedItem by mutableStateOf(initialItem)
}
