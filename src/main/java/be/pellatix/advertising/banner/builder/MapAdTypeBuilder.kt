/*
 * Builds an AdType saying which ad formats to show from an optional map of Boolean flags. Each
 * flag is read the same way: an absent, null or non-Boolean value falls back to a default, and
 * only a wrong type warns.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.base.model.AdType

class MapAdTypeBuilder {

    companion object

    fun build(
        input: Map<String, Any?>?,
    ): AdType {
        // With a null or empty map, the result shows banners only: banner defaults to true, and
        // native and video default to false. A string such as "true" is not a Boolean, so it warns
        // and takes the default.
        return AdType(
            displayBanner = (input?.let {
                if (input.containsKey("banner")) {
                    try {
                        input["banner"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'banner': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: true),
            displayNative = (input?.let {
                if (input.containsKey("native")) {
                    try {
                        input["native"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'native': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: false),
            displayVideo = input?.let {
                if (input.containsKey("video")) {
                    try {
                        input["video"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'video': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: false,
        )
    }
}
