/*
 * Holds data resolved for a media source, such as production info and an ad response. Its map
 * contains only the entries that are present.
 */
package com.pellatix.videoplayer.amalia.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MediaSourceExtra(
    var productionInfo: ProductionInfo? = null,
    var adResponse: AdResponse? = null
) : Serializable, Emittable {

    companion object {
        const val KEY_PRODUCTION_INFO = "productionInfo"
        const val KEY_AD_TAG = "adTag"
    }

    override fun toMap() = hashMapOf<String, Any?>().apply {
        productionInfo?.let { put(KEY_PRODUCTION_INFO, it.toMap()) }
        // The ad response's result is emitted under adTag, and it is omitted when either the
        // response or its result is null.
        adResponse?.result?.let { adTag ->
            put(KEY_AD_TAG, adTag.toMap())
        }
    }
}
