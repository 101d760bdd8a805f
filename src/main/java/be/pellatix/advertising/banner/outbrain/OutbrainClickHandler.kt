/*
 * Opens the URL behind each clickable part of an Outbrain ad. The logo and disclosure links open
 * in a tab. A recommendation opens in a tab when it is paid and in the browser otherwise, using
 * the URL the SDK derives for it.
 */
package be.pellatix.advertising.banner.outbrain

import android.content.Context
import be.pellatix.advertising.banner.outbrain.model.Recommendation

class OutbrainClickHandler(
    private val outbrain: Outbrain,
    private val urlHandler: OutbrainUrlHandler = OutbrainUrlHandler()
) {

    fun outbrainLogoClicked(context: Context) =
        urlHandler.launchTabUrl(context, aboutOutbrainUrl)

    fun recommendationClicked(context: Context, recommendation: Recommendation) =
        outbrain.getUrl(recommendation.obRecommendation).let { url ->
            if (recommendation.isPaid) urlHandler.launchTabUrl(context, url)
            else urlHandler.launchBrowserUrl(context, url)
        }

    fun disclosureClicked(context: Context, url: String) =
        urlHandler.launchTabUrl(context, url)

    internal val aboutOutbrainUrl
        get() = outbrain.aboutOutbrainUrl
}
