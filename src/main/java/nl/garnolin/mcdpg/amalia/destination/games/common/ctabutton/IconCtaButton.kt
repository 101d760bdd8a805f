/*
 * Renders a call-to-action button whose label carries an inline icon. The label is first cased
 * according to the theme. It is then passed with the icon to InlineIconTextFactory, and the text
 * and inline content it returns are handed to CtaButton.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.destination.games.common.inline.InlineIconTextFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData.Capitalisation

@Composable
fun IconCtaButton(
    text: String,
    icon: ImageVector,
    buttonThemeData: ButtonThemeData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: TextUnit = 20.sp,
) {
    // This when is used as a value, so it must cover every Capitalisation case. Under AllCaps,
    // "play now" becomes "PLAY NOW", and NoTransformation keeps it as given.
    val capitalised = when (buttonThemeData.capitalisation) {
        Capitalisation.AllCaps -> text.uppercase()
        Capitalisation.NoTransformation -> text
    }

    // The label colour comes from the theme. iconSize, which defaults to 20.sp, is the value the
    // factory receives as textSize.
    val inlineIconTextPair =
        InlineIconTextFactory.create(
            text = capitalised,
            icon = icon,
            textColor = buttonThemeData.colors.label,
            textSize = iconSize,
        )

    CtaButton(
        text = inlineIconTextPair.text,
        onClick = onClick,
        modifier = modifier,
        inlineContent = inlineIconTextPair.inlineContent,
        buttonThemeData = buttonThemeData,
    )
}
