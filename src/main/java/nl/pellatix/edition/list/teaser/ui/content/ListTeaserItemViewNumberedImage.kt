/*
 * Draws a numbered teaser marker: the given number as text, centred in a fixed-width box with a
 * theme background colour. The box's top padding and height depend on the caller's flags. Every
 * size is a theme dimension read for the current screen size with get(AppTheme.size).
 */
package nl.pellatix.edition.list.teaser.ui.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemNumberImagePaddingBottom
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemNumberImagePaddingTop
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemNumberImagePaddingTopNoLabel
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemNumberImageSize
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * hasLabel chooses between the labelled and unlabelled top padding. applyConditional decides
 * whether fillMaxHeight is passed through conditional. Both default to false.
 */
@Composable
fun ListTeaserItemViewNumberedImage(
    number: Int,
    modifier: Modifier,
    hasLabel: Boolean = false,
    applyConditional: Boolean = false
) {
    // Padding comes before background in the chain, so the coloured area leaves out the top and
    // bottom padding.
    Box(
        modifier
            .padding(
                top = if (hasLabel)
                    AppTheme.dimensions.listTeaserItemNumberImagePaddingTop.get(AppTheme.size) else
                    AppTheme.dimensions.listTeaserItemNumberImagePaddingTopNoLabel.get(AppTheme.size),
                bottom = AppTheme.dimensions.listTeaserItemNumberImagePaddingBottom.get(AppTheme.size)
            )
            .width(AppTheme.dimensions.listTeaserItemNumberImageSize.get(AppTheme.size))
            .conditional(applyConditional) { fillMaxHeight() }
            .background(color = LegacyAppTheme.colors.listTeaserNumberedImageBackgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // The number is printed with toString and not checked, so 0 shows "0" and -2 shows "-2".
        Text(
            text = number.toString(),
            style = LegacyAppTheme.typography.listTeaser.itemPositionText
        )
    }
}
