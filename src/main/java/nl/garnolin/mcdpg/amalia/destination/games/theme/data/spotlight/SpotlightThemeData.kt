/*
 * Groups the spotlight's image size, title and subtitle styles and its two buttons.
 * ThemeDataProvider sets the size to 160 as a unitless Int and reuses the shared primary and
 * secondary buttons.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight

import androidx.compose.runtime.Immutable

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.TitleSubtitleTextStyles
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

@Immutable
data class SpotlightThemeData(val image: Image, val textStyles: TitleSubtitleTextStyles, val buttons: Buttons) {
    @Immutable
    data class Image(val size: Int)

    @Immutable
    data class Buttons(val primary: ButtonThemeData, val secondary: ButtonThemeData)
}
