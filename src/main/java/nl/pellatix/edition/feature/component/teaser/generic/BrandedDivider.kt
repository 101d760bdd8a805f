/*
 * Draws the teaser divider in the active brand's style, or nothing when visible is false. The
 * default colour and thickness come from the theme, and the thickness is looked up for the current
 * screen size.
 */
package nl.pellatix.edition.feature.component.teaser.generic

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.teaserDividerThickness
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun BrandedDivider(
    modifier: Modifier = Modifier,
    color: Color = LegacyAppTheme.colors.dividerColor,
    thickness: Dp = AppTheme.dimensions.teaserDividerThickness.get(AppTheme.size),
    visible: Boolean = true,
) {
    // Returning early emits no composable, so a hidden divider takes no space in the layout.
    if (!visible) {
        return
    }

    when (AppTheme.brand) {
        DpgBrand.DeMorgen,
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet,
        DpgBrand.Trouw,
        DpgBrand.Volkskrant,
        -> Divider(
            modifier = modifier,
            thickness = thickness,
            color = color,
        )

        // Parool ignores the caller's modifier, colour and thickness and draws a 32dp-wide,
        // 8dp-thick bar in the primary text colour, with 16dp start padding added only on large
        // screen widths.
        DpgBrand.Parool -> Divider(
            modifier = Modifier
                .conditional(AppTheme.size.width.isLarge()) {
                    padding(start = 16.dp)
                }
                .width(32.dp),
            thickness = 8.dp,
            color = LegacyAppTheme.colors.textPrimary,
        )
    }
}
