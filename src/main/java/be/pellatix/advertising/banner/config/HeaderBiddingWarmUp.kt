/*
 * Runs every registered header bidding side effect when warm-up is requested with a Criteo config.
 * By default, the only side effect is the Criteo one.
 */
package be.pellatix.advertising.banner.config

import android.content.Context

internal class HeaderBiddingWarmUp(
        val headerBiddingSideEffects: List<HeaderBiddingSideEffect> = listOf(
                CriteoHeaderBiddingSideEffect(),
        ),
) {

    fun enableHeaderBidding(applicationContext: Context, headerBidding: InitConfig.HeaderBidding?) {
        when (headerBidding) {
            is InitConfig.HeaderBidding.Criteo -> {
                headerBiddingSideEffects.forEach {
                    it.execute(applicationContext, headerBidding)
                }
            }

            // A null header bidding config means nothing is warmed up.
            null -> Unit
        }
    }
}
