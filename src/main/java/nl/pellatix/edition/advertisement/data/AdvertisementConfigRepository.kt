package nl.pellatix.edition.advertisement.data

import android.content.Context
import be.pellatix.advertising.banner.model.AdConfig

/**
 * Builds the ad SDK's config for a slot from its JSON; null when the JSON does not give one.
 */
interface AdvertisementConfigRepository {
    fun getAdConfig(context: Context, configJson: String, reRenderCount: Int?, pageViewId: String): AdConfig?
}
