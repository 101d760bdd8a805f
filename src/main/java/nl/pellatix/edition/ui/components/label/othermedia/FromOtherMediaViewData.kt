package nl.pellatix.edition.ui.components.label.othermedia

import androidx.compose.ui.unit.TextUnit

/**
 * The logo of another title shown in the label of content that title made, or none.
 */
sealed class FromOtherMediaViewData {
    data object Disabled : FromOtherMediaViewData()

    /**
     * @param labelData the URL of the other title's logo.
     */
    data class Enabled(
        val width: TextUnit,
        val height: TextUnit,
        val labelData: String,
        val labelPosition: LabelPosition,
    ) : FromOtherMediaViewData()
}

/**
 * Whether the other title's logo comes before or after the label text.
 */
enum class LabelPosition { First, Second }
