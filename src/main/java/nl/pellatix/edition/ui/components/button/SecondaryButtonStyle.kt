/*
 * Gives secondary buttons the same brand shape as the primary style, with text and content tinted
 * onSecondary over a secondary container. Each composable getter reads the theme that is current
 * when it runs.
 */
package nl.pellatix.edition.ui.components.button

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import nl.pellatix.edition.ui.components.system.AppTheme

internal object SecondaryButtonStyle {

    val backgroundShape: Shape @Composable get() = AppTheme.brand.buttonShape()

    val buttonTextStyle @Composable get() = AppTheme.brand.buttonTextStyle(AppTheme.colors.onSecondary)

    val backgroundButtonDefaults
        @Composable get() = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.secondary,
            contentColor = AppTheme.colors.onSecondary,
        )
}
