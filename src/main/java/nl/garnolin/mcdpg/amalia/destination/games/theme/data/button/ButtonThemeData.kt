/*
 * Describes one button's look: fill, border and label colours, a corner radius, a label text style
 * and a capitalisation choice.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.button

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * cornerRadius is a bare Int, and ThemeDataProvider passes 20.
 */
@Immutable
data class ButtonThemeData(
    val colors: Colors,
    val cornerRadius: Int,
    val textStyle: TextStyle,
    val capitalisation: Capitalisation,
) {
    @Immutable
    data class Colors(val background: Color, val border: Color, val label: Color)

    enum class Capitalisation { AllCaps, NoTransformation }
}
