package be.pellatix.advertising.banner

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.model.DisabledAdConfig

/**
 * The disabled Ad Manager
 * It reports every load as disabled and returns no view.
 * @see [be.pellatix.advertising.banner.base], [be.pellatix.advertising.banner.base.AdManager]
 */
internal class DisabledAdvertisingManager: be.pellatix.advertising.banner.base.AdManager<DisabledAdConfig>() {

    /**
     * Never loads anything. The listener receives Failure.Disabled synchronously, and the null
     * return means the caller adds nothing to its container.
     */
    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: DisabledAdConfig,
        listener: AdResponseListener,
        adId: String?
    ): View? {
        listener.onAdResponse(AdResponse.Failure.Disabled)
        return null
    }

    /**
     * Each call returns a fresh instance. AdManager builds one lazily and reuses it.
     */
    companion object Factory {
        /**
         * The factory to build a disabled manager
         * @return [DisabledAdvertisingManager] A disabled manager
         * @see [DisabledAdvertisingManager]
         */
        fun create() = DisabledAdvertisingManager()
    }
}
