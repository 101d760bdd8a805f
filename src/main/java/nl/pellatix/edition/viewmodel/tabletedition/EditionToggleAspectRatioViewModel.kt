package nl.pellatix.edition.viewmodel.tabletedition

import androidx.lifecycle.ViewModel

import nl.pellatix.edition.featuretoggle.featureToggle

internal class EditionToggleAspectRatioViewModel: ViewModel() {
    fun useFixedAspectRatio(): Boolean {
        // Returns false when offline; otherwise the trailing block supplies true.
        return featureToggle(
            featureKey = "fixed_aspect_ratio",
            ifOffline = {
                 false
            }
        ) {
            true
        }
    }
}
