package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.ui.graphics.Color

/**
 * The positions of an [AmaliaBottomSheet]: hidden, half open, or fully open.
 */
enum class AmaliaSheetSize {
    Hidden,
    Half,
    Full,
}

/**
 * What closes an [AmaliaBottomSheet] (back press, a tap on the dimmed background) and the colour
 * of that dim.
 */
data class AmaliaBottomSheetProperties(
    val dismissOnBackPress: Boolean,
    val dismissOnBackgroundClick: Boolean,
    val backgroundFade: Color = Color.Black.copy(alpha = 0.5f),
)
