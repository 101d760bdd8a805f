/*
 * Builds an ad config from an advertisement's JSON, the current page view id and a per-slot
 * re-render count, then hands it to AdManager to load a view for the context's activity. Ad events
 * pass through a listener that bumps the slot's count on each impression when re-rendering is
 * enabled, then forwards the event to the caller. The next load of that slot therefore gets a
 * higher count.
 */
package nl.pellatix.edition.advertisement.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.AdManager
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import nl.pellatix.common.extensions.findActivity
import nl.pellatix.edition.advertisement.data.AdvertisementConfigRepository
import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.advertisement.domain.usecase.GetAdvertisementPageViewIdUseCase
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType

class AdvertisementLoadingHandler(
    private val getAdvertisementPageViewIdUseCase: GetAdvertisementPageViewIdUseCase,
    private val advertisementConfigRepository: AdvertisementConfigRepository,
    private val adManager: AdManager
) {
    /**
     * Counts impressions per slot name and lives as long as this handler, across every load.
     */
    private val adSlotsReRenderCounter: MutableMap<String, Int> = mutableMapOf()

    fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        advertisement: Advertisement,
        pageViewType: PageViewType,
        onAdResponse: (AdResponse) -> Unit
    ): ViewGroup? {
        // Without an activity behind the context no ad can be loaded, so load returns null.
        val activity = context.findActivity() ?: return null
        // With re-rendering on, a slot with no impressions yet gives null rather than 0. With it
        // off, the count is always 0.
        val reRenderCount = if (advertisement.reRenderEnabled) {
            adSlotsReRenderCounter[advertisement.slotName]
        } else {
            0
        }
        val adConfig = advertisementConfigRepository.getAdConfig(
            context = context,
            configJson = advertisement.configJson,
            reRenderCount = reRenderCount,
            pageViewId = getAdvertisementPageViewIdUseCase.invoke(pageViewType)
        ) ?: return null

        return adManager.load(
            activity = activity,
            lifecycleOwner = lifecycleOwner,
            adConfig = adConfig,
            adResponseListener = object : AdResponseListener {
                override fun onAdResponse(adResponse: AdResponse) {
                    if (adResponse is AdResponse.Event.AdImpression && advertisement.reRenderEnabled) {
                        incrementAdSlotsReRenderCount(advertisement.slotName)
                    }
                    onAdResponse.invoke(adResponse)
                }
            },
            slotName = advertisement.slotName
        )
    }

    fun incrementAdSlotsReRenderCount(slotName: String) {
        val counter = adSlotsReRenderCounter[slotName] ?: 0
        adSlotsReRenderCounter[slotName] = counter + 1
    }
}
