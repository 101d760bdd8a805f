/*
 * Draws a full-width outlined secondary button whose shape, colors and label style come from
 * SecondaryButtonStyle, framed by a 1 dp border in foregroundPrimary. The label is centred
 * vertically in the button's row and gets 16 dp padding on each side, on top of the button's
 * content padding.
 */
package nl.pellatix.edition.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * values becomes the button's contentPadding, Spacing.x200 on every side by default, so the
 * label's 16 dp start and end padding adds to it rather than replacing it.
 */
@Composable
internal fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    values: PaddingValues = PaddingValues(Spacing.x200),
    onClick: () -> Unit,
) {
    OutlinedButton(
        modifier = modifier
            .fillMaxWidth(),
        onClick = onClick,
        shape = SecondaryButtonStyle.backgroundShape,
        colors = SecondaryButtonStyle.backgroundButtonDefaults,
        elevation = noElevation(),
        border = BorderStroke(1.dp, AppTheme.colors.foregroundPrimary),
        interactionSource = remember { MutableInteractionSource() },
        contentPadding = values,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp, end = 16.dp),
            style = SecondaryButtonStyle.buttonTextStyle,
        )
    }
}
