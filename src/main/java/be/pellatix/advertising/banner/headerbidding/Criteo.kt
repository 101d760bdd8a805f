package be.pellatix.advertising.banner.headerbidding

import android.app.Application

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.log

import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.BannerAdUnit

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Wrapper around [com.criteo.publisher.Criteo].
 * Responsible for requesting bids for its ad units.
 */
class Criteo(
    private val instance: com.criteo.publisher.Criteo = com.criteo.publisher.Criteo.getInstance()
) {
    /**
     * See [com.criteo.publisher.Criteo.Builder]
     */
    class Builder(
        application: Application,
        partnerKey: String,
        criteoBuilderFactory: CriteoBuilderFactory = CriteoBuilderFactory
    ) {
        private val builder: com.criteo.publisher.Criteo.Builder =
            criteoBuilderFactory.create(application, partnerKey)

        /**
         * Start collecting bids for give ad units.
         *
         * @param adUnitToSizesMap list of ad units and sizes we should collect bids for.
         */
        fun initialize(adUnitToSizesMap: Map<String, List<Size>>) {
            // Every size of every ad unit becomes its own BannerAdUnit, so {"a": [300x250,
            // 320x50]} gives two. An ad unit with no sizes adds nothing.
            builder.adUnits(
                adUnitToSizesMap.flatMap { (adUnit, sizes) ->
                    sizes.map { BannerAdUnit(adUnit, AdSize(it.width, it.height)) }
                }
            ).init()

            log("Criteo: warmed up bids for: $adUnitToSizesMap")
        }

        /**
         * The Builder constructor's default factory argument refers to this companion by its name.
         */
        companion object CriteoBuilderFactory {
            fun create(application: Application, partnerKey: String) =
                com.criteo.publisher.Criteo.Builder(application, partnerKey)
        }
    }

    /**
     * Wrapper around [com.criteo.publisher.Criteo.loadBid] & [com.criteo.publisher.Criteo.enrichAdObjectWithBid].
     * Loads bids for the given ad unit & sizes, and attaches these bids to the ad object.
     *
     * @param adObject ad object that will be enriched with bid
     * @param adUnit ad unit we want to collect bids for.
     * @param sizes sizes we want to collect bids for.
     */
    suspend fun enrichAdObjectWithBid(adObject: Any, adUnit: String, sizes: List<Size>) {
        // Sizes are handled one after another, and each waits for its own bid before the next
        // starts. An empty list loads nothing.
        sizes.forEach {
            enrichAdObjectWithBid(
                adUnit, adObject, it
            )
        }
    }

    /**
     * Suspends until loadBid calls back. The callback must fire exactly once, because a second
     * resume throws.
     */
    private suspend fun enrichAdObjectWithBid(
        adUnit: String,
        adObject: Any,
        size: Size
    ) = suspendCoroutine<Any> { continuation ->
        instance.loadBid(BannerAdUnit(adUnit, AdSize(size.width, size.height))) {
            // The bid is added before resuming, so the caller already sees it on adObject.
            instance.enrichAdObjectWithBid(adObject, it)
            continuation.resume(adObject)
        }
    }
}
