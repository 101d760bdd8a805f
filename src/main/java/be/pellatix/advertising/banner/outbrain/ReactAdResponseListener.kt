/*
 * Wraps a React Native ad view's listener so that each response is passed through, and an AdLoaded
 * also produces an AdChangedSize carrying the view's width. The view is held weakly, so this
 * listener does not keep it alive. Once the view is collected or destroy clears the reference, no
 * size event is sent.
 */
package be.pellatix.advertising.banner.outbrain

import androidx.annotation.CallSuper
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.BaseRNAdView
import be.pellatix.advertising.banner.base.DefaultDpPixelConverter
import be.pellatix.advertising.banner.base.DpPixelConverter
import java.lang.ref.WeakReference

class ReactAdResponseListener(
    view: BaseRNAdView<*, *>,
    private val baseAdResponseListener: AdResponseListener,
    private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter
) : AdResponseListener {

    private val adViewWeakRef: WeakReference<BaseRNAdView<*, *>> = WeakReference(view)

    private val adView: BaseRNAdView<*, *>?
        get() = adViewWeakRef.get()

    @CallSuper
    override fun onAdResponse(adResponse: AdResponse) {
        // The size event is queued on the view's thread rather than sent now. When this runs on
        // that thread, the AdLoaded forwarded at the end arrives first.
        when (adResponse) {
            is AdResponse.Event.AdLoaded -> {
                adView?.let { adView ->
                    adView.post(object : Runnable {
                        override fun run() {
                            // Outbrain ads have a fixed height of 275
                            baseAdResponseListener.onAdResponse(AdResponse.Event.AdChangedSize(dpPixelConverter.pxToDp(adView.context, adView.measuredWidth), 275))
                        }
                    })
                }
            }
            else -> Unit
        }
        baseAdResponseListener.onAdResponse(adResponse)
    }

    @CallSuper
    override fun destroy() {
        baseAdResponseListener.destroy()
        adViewWeakRef.clear()
    }

    companion object Factory {
        fun create(adView: BaseRNAdView<*, *>, baseAdResponseListener: AdResponseListener) = ReactAdResponseListener(adView, baseAdResponseListener)
    }
}
