package be.pellatix.advertising.banner.xandr

import android.view.View
import be.pellatix.advertising.banner.base.AdLoadedHandler
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener

/**
 * @param shouldCollapseOnFailure if set to true the BannerAdView will be collapsed when the ad-call receives a ad transparent.
 */
class XandrAdLoadedHandler(
    private val shouldCollapseOnFailure: Boolean,
) : AdLoadedHandler {
    override fun handleAdLoaded(
        adView: View,
        listener: AdResponseListener?,
        width: Int,
        height: Int,
    ) {
        // 1x1 is a "Brand Safety"-ad, "INVISIBLE" keeps the div on it's 1x1 size, "GONE" removes the Div, the margins won't be applied
        if (width == 1 && height == 1) {
            // Only an exact 1x1 size takes this path; 0x0 is shown as visible.
            adView.visibility =
                if (shouldCollapseOnFailure) {
                    View.GONE
                } else {
                    View.INVISIBLE
                }
            // Brand safety is reported as a failure whichever visibility was chosen.
            listener?.onAdResponse(AdResponse.Failure.BrandSafety)
        } else {
            // This resets a view that an earlier 1x1 response hid.
            adView.visibility = View.VISIBLE
            listener?.onAdResponse(AdResponse.Event.AdChangedSize(width, height))
        }
    }
}
