/*
 * Describes the cover style (shadow, colours, padding) of a paper cover. Every field defaults to a
 * matching top-level value.
 */
package nl.pellatix.edition.feature.edition.shared.model

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.viewdata.ViewDataColor

data class PaperCoverStyleViewData(
    val elevation: Dp = defaultClassicPaperCoverElevation,
    val spotColor: ViewDataColor = defaultSpotColor,
    val ambientColor: ViewDataColor = defaultAmbientColor,
    val backgroundColor: ViewDataColor = defaultBackgroundColor,
    val coverContainerBackground: ViewDataColor = defaultCoverContainerBackgroundColor,
    val horizontalPadding: ResponsiveSpacing = defaultHorizontalPadding,
    val verticalPadding: ResponsiveSpacing = defaultVerticalPadding,
) {
    companion object {
        /**
         * Equal to calling the constructor with no arguments.
         */
        val default = PaperCoverStyleViewData()
    }
}
