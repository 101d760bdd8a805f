/*
 * Turns the SDK's fetch result for one ad view into an ad response. A non-empty result is wrapped,
 * stored in the shared cache and set on the view before AdLoaded is reported. An empty result or a
 * failure hides the view and reports a failure instead.
 */
package be.pellatix.advertising.banner.outbrain

import android.view.View
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.outbrain.model.Recommendation
import be.pellatix.advertising.banner.outbrain.view.OutbrainAd
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener

class DefaultRecommendationListener(
    val listener: AdResponseListener,
    val outbrainAd: OutbrainAd,
    val contentUrl: String,
    val cache: OutbrainCache
) : RecommendationsListener {

    companion object Factory {
        fun create(listener: AdResponseListener, outbrainAd: OutbrainAd, cacheKey: String, cache: OutbrainCache) =
            DefaultRecommendationListener(listener, outbrainAd, cacheKey, cache)
    }

    override fun onOutbrainRecommendationsSuccess(recommendationsResponse: OBRecommendationsResponse) {
        // A null or empty list counts as no fill, so nothing is cached and the next load for the
        // same key fetches again.
        if (recommendationsResponse.all.isNullOrEmpty()) {
            outbrainAd.visibility = View.GONE
            listener.onAdResponse(AdResponse.Failure.NoFill)
            return
        }

        val recommendations = recommendationsResponse.all.map { Recommendation(it) }
        // This is stored under the value passed as contentUrl, which Factory.create fills from its
        // cacheKey argument, so the manager finds it under the same key.
        cache[contentUrl] = recommendations
        outbrainAd.recommendations = recommendations
        listener.onAdResponse(AdResponse.Event.AdLoaded)
    }

    override fun onOutbrainRecommendationsFailure(exception: Exception) {
        outbrainAd.visibility = View.GONE
        listener.onAdResponse(AdResponse.Failure.Generic(exception.message ?: "Recommendations failed to fetch"))
    }
}
