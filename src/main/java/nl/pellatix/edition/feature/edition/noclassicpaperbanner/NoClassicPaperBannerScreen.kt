/*
 * Shows an information banner whose view data comes from the NoClassicPaperBannerViewModel that
 * Hilt supplies for this composable.
 */
package nl.pellatix.edition.feature.edition.noclassicpaperbanner

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import nl.pellatix.edition.ui.components.banner.InformationBanner

@Composable
fun NoClassicPaperBannerScreen() {
    InformationBanner(
        viewData = hiltViewModel<NoClassicPaperBannerViewModel>().noCnvAvailableInfoBannerMessageViewData
    )
}
