/*
 * Puts a per-slot cache in front of AdvertisementLoadingHandler, so a repeated request for the
 * same slot name reuses the view instead of loading again. Entries are held weakly, so a view
 * nothing else holds can be collected and is then loaded anew.
 */
package nl.pellatix.edition.advertisement.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdResponse
import java.lang.ref.WeakReference
import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType

class AdvertisementLoadingDelegateImpl(
    private val advertisementLoadingHandler: AdvertisementLoadingHandler
) : AdvertisementLoadingDelegate {
    /**
     * Keyed by slot name, so two advertisements with the same slot name share one entry.
     */
    private var cachedAdvertisements: MutableMap<String, WeakReference<ViewGroup>> = mutableMapOf()

    override fun getOrCreateAdvertisement(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        advertisement: Advertisement,
        pageViewType: PageViewType,
        onAdResponse: (AdResponse) -> Unit
    ): ViewGroup? {
        // A missing entry and a collected view both give null here and fall through to a fresh
        // load.
        val cachedValue = cachedAdvertisements[advertisement.slotName]?.get()

        return cachedValue ?: advertisementLoadingHandler.load(
            context = context,
            lifecycleOwner = lifecycleOwner,
            advertisement = advertisement,
            pageViewType = pageViewType,
            onAdResponse = onAdResponse
        ).also {
            // A null load result is stored too, as an empty weak reference, which reads back as a
            // miss on the next call.
            cachedAdvertisements[advertisement.slotName] = WeakReference(it)
        }
    }

    override fun clearCachedAdvertisements() {
        cachedAdvertisements.forEach { it.value.clear() }
        cachedAdvertisements = mutableMapOf()
    }
}
