package be.pellatix.advertising.banner.base

import android.view.View

/**
 * Decides how a loaded ad of the given size shows, and tells the listener.
 */
interface AdLoadedHandler {
    fun handleAdLoaded(adView: View, listener: AdResponseListener?, width: Int, height: Int)
}
