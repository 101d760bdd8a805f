package nl.pellatix.edition.feature.edition.noclassicpaperbanner

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.ui.components.banner.InformationBannerViewData
import nl.pellatix.edition.viewdata.ResourceString

/** The banner shown on the edition tab when there is no classic paper to show. */
@HiltViewModel
class NoClassicPaperBannerViewModel @Inject constructor() : ViewModel() {
    val noCnvAvailableInfoBannerMessageViewData =
        InformationBannerViewData(ResourceString(R.string.PaperLandingPage_noClassicPaper_message))
}
