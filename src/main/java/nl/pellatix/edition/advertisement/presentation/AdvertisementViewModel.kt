/*
 * Exposes the ad loading delegate to the UI as a ViewModel and drops its cached ad views when the
 * ViewModel is cleared.
 */
package nl.pellatix.edition.advertisement.presentation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AdvertisementViewModel @Inject constructor(
    private val advertisementLoadingDelegate: AdvertisementLoadingDelegate
) : ViewModel(), AdvertisementLoadingDelegate by advertisementLoadingDelegate {

    override fun onCleared() {
        super.onCleared()
        clearCachedAdvertisements()
    }
}
