package nl.pellatix.edition.domain.advertisement

import java.util.concurrent.ConcurrentHashMap

/**
 * The ad slot configurations that the last loaded page of each type carried (its "advertisementConfig": slot name →
 * that slot's config), kept for the ad views that ask for them by page type and slot.
 */
class AdvertisementConfigurationCache {

    enum class PageType { NAVIGATION, DETAIL }

    private val configs = ConcurrentHashMap<PageType, Map<String, Map<String, Any?>>>()

    /**
     * Replaces what [pageType] held; a null or non-map config leaves it without slots.
     */
    fun storeAll(pageType: PageType, data: Map<*, *>?) {
        configs[pageType] = data.orEmpty().entries.mapNotNull { (slot, config) ->
            (config as? Map<*, *>)?.let { slot.toString() to it.entries.associate { entry -> entry.key.toString() to entry.value } }
        }.toMap()
    }

    fun get(pageType: PageType, slotName: String): Map<String, Any?> = configs[pageType]?.get(slotName).orEmpty()

    companion object {
        @get:JvmName("instance")
        val instance = AdvertisementConfigurationCache()

        fun getInstance(): AdvertisementConfigurationCache = instance
    }
}
