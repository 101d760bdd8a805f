/*
 * Renders a themed call-to-action button whose label is an annotated string with optional inline
 * content. Background, border color, corner radius and text style all come from the given
 * ButtonThemeData, while the caller supplies the text, the click handler and the layout modifier.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import kotlin.collections.emptyMap
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

@Composable
internal fun CtaButton(
    text              : AnnotatedString,
    onClick           : () -> Unit,
    modifier          : Modifier = Modifier,
    inlineContent     : Map<String, InlineTextContent> = emptyMap(),
    buttonThemeData   : ButtonThemeData
) {
    // Only the container color is overridden, and the other button colors keep the Material 3
    // defaults from ButtonDefaults.
    val colors = ButtonDefaults.buttonColors(
        containerColor         = buttonThemeData.colors.background
    )

    val border = BorderStroke(width = 1.dp, color = buttonThemeData.colors.border)
    // cornerRadius is taken as a number of dp, so a value of 8 gives 8dp rounded corners.
    val shape = RoundedCornerShape(buttonThemeData.cornerRadius.dp)

    Button(
        modifier  = modifier,
        onClick   = onClick,
        shape     = shape,
        colors    = colors,
        border    = border
    ) {
        // Keys in inlineContent are matched against the inline-content annotations inside text.
        Text(
            text          = text,
            style         = buttonThemeData.textStyle,
            inlineContent = inlineContent
        )
    }
}
