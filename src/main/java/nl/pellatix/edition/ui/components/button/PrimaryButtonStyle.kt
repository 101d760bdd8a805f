/*
 * Supplies the primary button's shape, text style and colors from AppTheme, pairing a primary
 * container with onPrimary text. The getters are composable, so each read takes its values from
 * the theme in effect at that composition.
 */
package nl.pellatix.edition.ui.components.button

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import nl.pellatix.edition.ui.components.system.AppTheme

internal object PrimaryButtonStyle {

    val primaryButtonShape: Shape @Composable get() = AppTheme.brand.buttonShape()

    val primaryButtonTextStyle @Composable get() = AppTheme.brand.buttonTextStyle(AppTheme.colors.onPrimary)

    val primaryButtonBackground
        @Composable get() = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.onPrimary,
        )
}
