/*
 * A single text block that fills the width, used to show an informative message.
 */
package nl.pellatix.edition.ui.components.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataString

/** The message an [InformationBanner] shows. */
data class InformationBannerViewData(val message: ViewDataString)

/** A full-width banner with an informative message. */
@Composable
fun InformationBanner(viewData: InformationBannerViewData) {
    /**
     * The background comes before the padding, so the secondaryContainer colour also fills the
     * x200 padding around the text. The message is resolved to a string here, during composition.
     */
    Text(
        text = viewData.message(),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.secondaryContainer)
            .padding(Spacing.x200),
        color = AppTheme.colors.textPrimary,
    )
}
