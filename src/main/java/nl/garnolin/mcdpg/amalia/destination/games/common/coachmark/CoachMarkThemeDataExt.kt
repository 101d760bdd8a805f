/*
 * Maps a theme's coach mark data onto the common coach mark style, copying the background and icon
 * colours and the text style field by field.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.coachmark

import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkStyle
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.CoachMarkThemeData

fun CoachMarkThemeData.toStyle(): AmaliaCoachMarkStyle = AmaliaCoachMarkStyle(
    colors = AmaliaCoachMarkStyle.Colors(background = colors.background, icon = colors.icon),
    textStyles = AmaliaCoachMarkStyle.TextStyles(text = textStyles.text),
)
