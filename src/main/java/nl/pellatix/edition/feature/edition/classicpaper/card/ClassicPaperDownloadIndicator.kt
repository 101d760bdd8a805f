/*
 * Shows a download-status label for a classic paper card and announces it to accessibility
 * services. The text comes from the view data's label(), drawn in a fixed Roboto style with a
 * neutral colour that has light and dark variants. The announcement effect is keyed only on the
 * view data's state. It runs on first composition and on each state change, but not when only the
 * label changes.
 */
package nl.pellatix.edition.feature.edition.classicpaper.card

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.accessibility.sendAccessibilityEvent
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor

@Composable
internal fun ClassicPaperDownloadIndicator(downloadIndicatorViewData: DownloadIndicatorViewData) {
    val context = LocalContext.current
    // Computed once per composition and used by both the announcement and the Text, so the two
    // always carry the same string.
    val label = downloadIndicatorViewData.label()
    val defaultStyle = TextStyle(
        fontSize = FontSize.x80,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily.Unbranded.roboto,
        lineHeight = LineHeight.x100,
    )
    // The colour used for drawing is chosen through the imported invoke operator.
    val defaultTextColor = RawColor(
        AppLightColors.neutral_800,
        AppDarkColors.neutral_800,
    )

    // Announce the label to accessibility services whenever the download state changes
    LaunchedEffect(downloadIndicatorViewData.state) {
        context.sendAccessibilityEvent(label)
    }

    Text(
        text = label,
        modifier = Modifier.padding(Spacing.x150),
        color = defaultTextColor(),
        style = defaultStyle,
    )
}
