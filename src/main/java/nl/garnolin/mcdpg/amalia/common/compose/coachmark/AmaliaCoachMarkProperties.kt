package nl.garnolin.mcdpg.amalia.common.compose.coachmark

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Whether a coach mark shows, and if so its [id] (its show count is kept under it) and text.
 */
sealed class AmaliaCoachMarkProperties {
    data object Disabled : AmaliaCoachMarkProperties()

    data class Enabled(val id: String, val text: Text) : AmaliaCoachMarkProperties() {
        sealed class Text {
            /** A bold title followed by the description. */
            data class Enriched(val title: String, val description: String) : Text()
        }
    }
}

/**
 * The colours and text style of a coach mark.
 */
@Immutable
data class AmaliaCoachMarkStyle(val colors: Colors, val textStyles: TextStyles) {
    @Immutable
    data class Colors(val background: Color, val icon: Color)

    @Immutable
    data class TextStyles(val text: TextStyle)
}

/**
 * Where the coach mark shows, relative to its anchor.
 */
enum class AmaliaCoachMarkAlignment {
    Top,
    Bottom,
    Start,
    End,
}
