/*
 * Renders one onboarding dialog item as its title text, centred across the full width on the
 * primary background colour. The Box supplies the background and the padding around the text, and
 * the item's view data supplies both the title text and its style.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogItemViewData
import nl.pellatix.edition.ui.components.modifier.responsiveVerticalPadding
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun OnboardingDialogItemText(
    item: OnboardingDialogItemViewData,
    modifier: Modifier = Modifier,
) {
    // The background comes before both padding modifiers, so the colour fills the padded area as
    // well as the area behind the text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundPrimary)
            .responsiveVerticalPadding(
                ResponsiveDimension(
                    Spacing.x100,
                    Spacing.x300,
                ),
                ResponsiveDimension(
                    Spacing.x100,
                    Spacing.x300,
                ),
            )
            .padding(horizontal = Spacing.x300),
        contentAlignment = Alignment.TopStart,
    ) {
        // fillMaxWidth makes the Text span the whole Box, so TextAlign.Center centres the title
        // even though the Box aligns its content to TopStart; the style is resolved against the
        // current AppTheme.size.
        Text(
            text = item.title.text(),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = item.title.style.get(AppTheme.size),
        )
    }
}
