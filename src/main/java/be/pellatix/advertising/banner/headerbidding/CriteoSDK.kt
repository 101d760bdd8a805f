/*
 * Wraps the Criteo SDK for banner header bidding. initialise turns each ad unit id and size pair
 * into a banner ad unit, initialises Criteo with them and stores the result in a shared instance.
 * enrichAdObjectWithBid then asks for one bid per size, one after another, and hands the
 * highest-priced bid to Criteo to enrich the ad object. Until initialise has run, no bids are
 * fetched and enrichment does nothing.
 */
package be.pellatix.advertising.banner.headerbidding

import android.app.Application
import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.log
import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.criteo.publisher.Criteo
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.BannerAdUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object CriteoSDK {

    /**
     * Null until initialise runs; every bid request reads it.
     */
    @JvmField
    var instance: Criteo? = null

    fun initialise(application: Application,
                   partnerKey: String,
                   adUnitToSizesMap: Map<String, List<Size>>,
                   criteoBuilderFactory: Builder.Factory = Builder.Factory) {
        val criteo = criteoBuilderFactory.create(application, partnerKey)
        // For example, {"a": [300x250, 320x50]} gives two banner ad units, both for "a".
        val adUnits = adUnitToSizesMap.flatMap { (adUnitId, sizes) ->
            sizes.map { size -> BannerAdUnit(adUnitId, AdSize(size.width, size.height)) }
        }
        instance = criteo
                .adUnits(adUnits)
                .init()
        log("Criteo: warmed up bids for: $adUnitToSizesMap")
    }

    suspend fun enrichAdObjectWithBid(adObject: Any?, adUnitId: String, sizes: List<Size>) {
        val bids = mutableListOf<Bid?>()
        // Requests run one at a time, because each fetchBids suspends until its callback fires.
        sizes.forEach { size ->
            fetchBids(adUnitId, bids, size)
        }
        enrichWithHighestBid(bids, adObject)
    }

    fun enrichWithHighestBid(bids: MutableList<Bid?>, adObject: Any?) {
        // Null responses are dropped. If the list is empty, the winner is null, and it is still
        // passed on.
        val winner = bids.filterNotNull().maxByOrNull { it.price }
        instance?.enrichAdObjectWithBid(adObject, winner)
    }

    suspend fun fetchBids(adUnitId: String, bids: MutableList<Bid?>, size: Size): MutableList<Bid?> {
        return suspendCoroutine {
            val bannerAdUnit = BannerAdUnit(adUnitId, AdSize(size.width, size.height))
            // A local copy lets the compiler smart-cast the mutable var.
            val criteoInstance = instance
            if (criteoInstance != null) {
                criteoInstance.loadBid(bannerAdUnit, object : BidResponseListener {
                    override fun onResponse(bid: Bid?) {
                        bids.add(bid)
                        // The shared list is filled in place, so the returned value is the same
                        // list.
                        it.resume(bids)
                    }
                })
            } else {
                it.resume(bids)
            }
        }
    }

    abstract class Builder {
        companion object Factory {
            fun create(application: Application, partnerKey: String): Criteo.Builder =
                    Criteo.Builder(application, partnerKey)
        }
    }
}
