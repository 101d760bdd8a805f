/*
 * Lays out a paper's cover in a column and picks one of two arrangements by screen height. Tall
 * screens add a separate download indicator beneath the cover, while both arrangements pass the
 * download state into the cover image.
 */
package nl.pellatix.edition.feature.edition.classicpaper.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppLightColors

@Composable
fun ClassicPaperCard(
    imageModifier: Modifier,
    downloadIndicatorViewData: DownloadIndicatorViewData,
    viewData: PaperViewData
) {
    // The background takes a colour from the light palette directly instead of from a theme
    // lookup.
    Column(
        modifier = Modifier.background(AppLightColors.neutral_100),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The download indicator and the image modifier are only used on tall screens
        if (isLarge(AppTheme.size.height)) {
            ClassicPaperCoverImage(imageModifier, viewData, downloadIndicatorViewData.state)
            ClassicPaperDownloadIndicator(downloadIndicatorViewData)
        } else {
            // The cover image here falls back to its own default modifier and still gets the
            // download state, although no indicator is drawn.
            ClassicPaperCoverImage(viewData = viewData, downloadIndicatorState = downloadIndicatorViewData.state)
        }
    }
}
