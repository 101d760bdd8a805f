package be.pellatix.advertising.banner.base

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * Loads an ad of one kind from its config and reports to the listener.
 */
abstract class AdManager<T : AdConfigModel> {
    abstract fun load(context: Context, lifecycleOwner: LifecycleOwner, config: T, listener: AdResponseListener)
}
