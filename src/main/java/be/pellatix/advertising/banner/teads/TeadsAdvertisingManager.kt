/*
 * Creates a new TeadsAd on each load call. It converts the config into AdSettings, builds an
 * InReadAdView set to this manager's placement id, and hands both to TeadsAd, which starts loading
 * immediately.
 */
package be.pellatix.advertising.banner.teads

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdManager
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.teads.model.TeadsAdConfig

internal class TeadsAdvertisingManager(
    private val pid: Int,
    private val inReadAdViewFactory: InReadAdViewFactory = InReadAdViewFactory,
) : AdManager<TeadsAdConfig>() {

    companion object Factory {
        /**
         * Always uses the default InReadAdViewFactory.
         */
        fun create(teadsPlacementId: Int) = TeadsAdvertisingManager(teadsPlacementId)
    }

    override fun load(context: Context, lifecycleOwner: LifecycleOwner, config: TeadsAdConfig, listener: AdResponseListener, adId: String?): TeadsAd? {
        return try {
            val teadsAdConfig = config.toAdSettings
            val inReadAdView = inReadAdViewFactory.create(context)
                .apply { setPid(pid) }
            TeadsAd(
                adSettings = teadsAdConfig,
                inReadAdView = inReadAdView,
                lifecycle = lifecycleOwner.lifecycle,
                adResponseListener = listener
            )
        } catch (error: OutOfMemoryError) {
            // Only OutOfMemoryError is caught: it is reported as LowMemoryError and null is
            // returned, while any other exception propagates to the caller.
            listener.onAdResponse(AdResponse.Failure.LowMemoryError)
            null
        }
    }
}
