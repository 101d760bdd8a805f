/*
 * Builds text styles for the app info screen. Each style copies the ambient LocalTextStyle and
 * overrides the size, the weight and the brand's primary font family. Both functions read
 * composition locals and AppTheme, so they can only be called from inside a composable running
 * under the app theme.
 */
package nl.pellatix.edition.feature.app.info

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight

object Styles {
    @Composable
    fun descriptionTextStyle(): TextStyle {
        return LocalTextStyle.current.copy(
            fontSize = FontSize.x75,
            fontWeight = FontWeight.W400,
            fontFamily = AppFontFamily.primary(AppTheme.brand),
            lineHeight = LineHeight.x100,
        )
    }

    @Composable
    fun titleTextStyle(): TextStyle {
        // Unlike the description style, this keeps the inherited line height and uses the larger
        // x90 font size.
        return LocalTextStyle.current.copy(
            fontSize = FontSize.x90,
            fontWeight = FontWeight.W400,
            fontFamily = AppFontFamily.primary(AppTheme.brand),
        )
    }
}
