package be.pellatix.advertising.banner.config

import android.content.Context

/**
 * Work a header bidding technology does when it is enabled, such as warming up its bids.
 */
internal interface HeaderBiddingSideEffect {
    fun execute(context: Context, headerBidding: InitConfig.HeaderBidding)
}
