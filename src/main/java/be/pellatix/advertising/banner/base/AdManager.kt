package be.pellatix.advertising.banner.base

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * Loads an ad of one kind from its config and reports to the listener. A manager overrides one of
 * the two shapes: the interstitial one that shows nothing itself, or the one for a slot ([adId])
 * that returns the ad's view (null: no view to show).
 */
abstract class AdManager<T : AdConfigModel> {
    open fun load(context: Context, lifecycleOwner: LifecycleOwner, config: T, listener: AdResponseListener) {
        load(context, lifecycleOwner, config, listener, null)
    }

    open fun load(context: Context, lifecycleOwner: LifecycleOwner, config: T, listener: AdResponseListener, adId: String?): View? {
        load(context, lifecycleOwner, config, listener)
        return null
    }
}
