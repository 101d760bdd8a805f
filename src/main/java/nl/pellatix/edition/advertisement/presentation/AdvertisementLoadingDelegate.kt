/*
 * Declares how a screen obtains an ad view for an advertisement and a page view type, with ad
 * events passed to a callback, and how it discards the ad views it has kept.
 */
package nl.pellatix.edition.advertisement.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdResponse
import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType

interface AdvertisementLoadingDelegate {
    fun getOrCreateAdvertisement(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        advertisement: Advertisement,
        pageViewType: PageViewType,
        onAdResponse: (AdResponse) -> Unit
    ): ViewGroup?

    fun clearCachedAdvertisements()
}
