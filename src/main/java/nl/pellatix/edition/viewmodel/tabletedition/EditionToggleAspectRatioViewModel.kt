package nl.pellatix.edition.viewmodel.tabletedition

import androidx.lifecycle.ViewModel

import nl.pellatix.edition.featuretoggle.featureToggle

internal class EditionToggleAspectRatioViewModel: ViewModel() {
    fun useFixedAspectRatio(): Boolean {
        // Returns false when the toggle is off; otherwise the trailing block supplies true.
        return featureToggle(
            featureName = "fixed_aspect_ratio",
            disabled = {
                 false
            }
        ) {
            true
        }
    }
}
