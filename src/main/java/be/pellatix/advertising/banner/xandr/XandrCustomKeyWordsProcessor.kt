package be.pellatix.advertising.banner.xandr

import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import com.appnexus.opensdk.BannerAdView

/**
 * Puts a slot's custom keywords on its Xandr banner before the request.
 */
interface XandrCustomKeyWordsProcessor {
    suspend fun process(view: BannerAdView, config: XandrAdConfig, consentsManager: ConsentsManager)
}
