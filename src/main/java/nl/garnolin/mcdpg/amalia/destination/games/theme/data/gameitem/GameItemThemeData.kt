/*
 * Holds a game item's title and subtitle styles and the drawable id of its premium label, which
 * ThemeDataProvider takes from the brand theme's icons.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.TitleSubtitleTextStyles

@Immutable
data class GameItemThemeData(val textStyles: TitleSubtitleTextStyles, @DrawableRes val premiumLabelRes: Int)
