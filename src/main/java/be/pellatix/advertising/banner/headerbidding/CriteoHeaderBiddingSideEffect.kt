/*
 * Starts Criteo bidding from a parsed header-bidding setup, using the application context and the
 * publisher id as partner key.
 */
package be.pellatix.advertising.banner.headerbidding

import android.app.Application
import android.content.Context

import be.pellatix.advertising.banner.headerbidding.parser.HeaderBidding

/**
 * Initializes Criteo with the ad units of the given header bidding configuration.
 */
object CriteoHeaderBiddingSideEffect {

    fun executeSideEffect(
        context: Context,
        headerBidding: HeaderBidding
    ) {
        // associate keeps the last entry when two ad units share a name, so the earlier entry's
        // sizes are dropped.
        when (headerBidding) {
            is HeaderBidding.Criteo -> Criteo.Builder(
                application = context.applicationContext as Application,
                partnerKey = headerBidding.publisherId
            ).initialize(headerBidding.adUnits.associate { it.adUnit to it.sizes })
        }
    }
}
