/*
 * Initialises the Criteo SDK with a publisher ID and warm-up ad units when it is given a Criteo
 * header bidding config.
 */
package be.pellatix.advertising.banner.config

import android.app.Application
import android.content.Context

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.headerbidding.CriteoSDK

internal class CriteoHeaderBiddingSideEffect(
        private val criteoSDK: CriteoSDK = CriteoSDK,
) : HeaderBiddingSideEffect {
    override fun execute(context: Context, headerBidding: InitConfig.HeaderBidding) {
        // Any other header bidding type is ignored.
        if (headerBidding is InitConfig.HeaderBidding.Criteo) {
            // Every warm-up ad unit maps to the same full size list. For example, units [u1, u2]
            // with sizes [s1] give {u1=[s1], u2=[s1]}.
            val warmUpSize = headerBidding.warmUpAdUnitsAndroid
                    .associateWith { headerBidding.warmUpSizes.map { Size(it.width, it.height) } }
                    .toMap()
            criteoSDK.initialise(
                    context.applicationContext as Application,
                    headerBidding.publisherId,
                    warmUpSize,
            )
        }
    }
}
