/*
 * Renders a call-to-action button with a plain text label. The label is cased according to the
 * theme and wrapped in an AnnotatedString, and no inline content is passed to CtaButton.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData.Capitalisation

@Composable
fun TextCtaButton(
    text: String,
    buttonThemeData: ButtonThemeData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // uppercase() ignores the device locale, so "start" becomes "START" on every device.
    val capitalised = when (buttonThemeData.capitalisation) {
        Capitalisation.AllCaps -> text.uppercase()
        Capitalisation.NoTransformation -> text
    }
    // The plain label is wrapped without any styles or annotations, so CtaButton receives the same
    // kind of text it gets from IconCtaButton.
    val buttonText = buildAnnotatedString {
        append(capitalised)
    }

    CtaButton(
        text = buttonText,
        onClick = onClick,
        modifier = modifier,
        buttonThemeData = buttonThemeData,
    )
}
