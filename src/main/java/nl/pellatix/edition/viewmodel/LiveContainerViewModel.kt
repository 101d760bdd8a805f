/*
 * Delegates each call straight to one of two repositories: the discovery check and the marking of
 * discovery go to EomDiscoveryRepository, and the bottom bar menu resource name is read as the
 * ServiceMenuLabel string from DynamicFeatureRepository.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import nl.pellatix.edition.repositories.DynamicFeatureRepository
import nl.pellatix.edition.repositories.DynamicFeatureToggle
import nl.pellatix.edition.repositories.eom.EomDiscoveryRepository

class LiveContainerViewModel(
    private val eomDiscoveryRepository: EomDiscoveryRepository,
    private val dynamicFeatureRepository: DynamicFeatureRepository
) : ViewModel() {
    fun shouldShowEomDiscovery(): Boolean = eomDiscoveryRepository.shouldShowEomDiscovery()
    fun markEomDiscovered() = eomDiscoveryRepository.markDiscovered()
    fun getBottomBarMenuResourceName(): String? {
        // Returns the toggle's string unchanged, which may be null.
        return dynamicFeatureRepository.getString(DynamicFeatureToggle.ServiceMenuLabel)
    }

    companion object {
        /**
         * Calls the constructor directly, so each call yields a new view model built on the
         * repositories obtained from the context.
         */
        fun getInstance(context: Context): LiveContainerViewModel =
            LiveContainerViewModel(
                EomDiscoveryRepository.getInstance(context),
                DynamicFeatureRepository.getInstance(context)
            )
    }
}
