/*
 * Builds AdUx layout and loading settings from an optional map without throwing on bad values:
 * every key that is absent, null or of the wrong type takes a default, and only a wrong type
 * warns. Numeric settings are read as Doubles and converted with doubleToInt, with the companion
 * constants as fallbacks. Boolean settings fall back to inline literals.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.doubleToInt
import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.base.model.AdUx

class MapAdUxBuilder {

    companion object {
        /**
         * Used for both defaultContainerHeight and minimumContainerHeight, so an empty map gives
         * 250 for each.
         */
        private const val defaultFallbackContainerHeight = 250
        private const val defaultLazyLoadingThreshold = 400
    }

    fun build(
        input: Map<String, Any?>?,
    ): AdUx {
        // An Int such as 300 fails the Double cast, warns and yields 250; the value must arrive as
        // 300.0.
        val defaultContainerHeightInput = if (input?.containsKey("defaultContainerHeight") == true) {
            try {
                input["defaultContainerHeight"] as Double?
            } catch (e: Exception) {
                "Wasn't able to get 'defaultContainerHeight': ${e.message}".warn()
                null
            }
        } else {
            null
        }.doubleToInt() ?: defaultFallbackContainerHeight

        // Read independently of the default height; nothing here checks that the minimum is not
        // larger.
        val minimumContainerHeightInput = if (input?.containsKey("minimumContainerHeight") == true) {
            try {
                input["minimumContainerHeight"] as Double?
            } catch (e: Exception) {
                "Wasn't able to get 'minimumContainerHeight': ${e.message}".warn()
                null
            }
        } else {
            null
        }.doubleToInt() ?: defaultFallbackContainerHeight

        // Boolean defaults: collapse and the loading label are on, and the advertisement label and
        // lazy loading are off.
        return AdUx(
            defaultContainerHeight = defaultContainerHeightInput,
            minimumContainerHeight = minimumContainerHeightInput,
            shouldCollapse = (input?.let {
                if (input.containsKey("shouldCollapse")) {
                    try {
                        input["shouldCollapse"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'shouldCollapse': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: true),
            showAdvertisementLabel = (input?.let {
                if (input.containsKey("showAdvertisementLabel")) {
                    try {
                        input["showAdvertisementLabel"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'showAdvertisementLabel': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: false),
            showLoadingLabel = (input?.let {
                if (input.containsKey("showLoadingLabel")) {
                    try {
                        input["showLoadingLabel"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'showLoadingLabel': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: true),
            lazyLoadingEnabled = (input?.let {
                if (input.containsKey("lazyLoadingEnabled")) {
                    try {
                        input["lazyLoadingEnabled"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'lazyLoadingEnabled': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: false),
            lazyLoadingThreshold = (if (input?.containsKey("lazyLoadingThreshold") == true) {
                try {
                    input["lazyLoadingThreshold"] as Double?
                } catch (e: Exception) {
                    "Wasn't able to get 'lazyLoadingThreshold': ${e.message}".warn()
                    null
                }
            } else {
                null
            }.doubleToInt() ?: defaultLazyLoadingThreshold),
        )
    }
}
