/*
 * Reads the memory threshold and one-pixel impression tracking settings from an optional map into
 * an AdPerformance. It accepts a null map, missing keys and wrong types.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.doubleToInt
import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.base.model.AdPerformance

class MapAdPerformanceBuilder {

    companion object

    fun build(
        input: Map<String, Any?>?,
    ): AdPerformance {
        // A null input, an absent key, a null value or a non-Double value all end in
        // AdPerformance.defaultMemoryThreshold; only the wrong type also warns.
        val memoryThresholdInput = if (input?.containsKey("memoryThreshold") == true) {
            try {
                input["memoryThreshold"] as Double?
            } catch (e: Exception) {
                "Wasn't able to get 'memoryThreshold': ${e.message}".warn()
                null
            }
        } else {
            null
        }.doubleToInt() ?: AdPerformance.defaultMemoryThreshold

        return AdPerformance(
            memoryThreshold = memoryThresholdInput,
            onePxImpressionTracking = input?.let {
                if (input.containsKey("onePxImpressionTracking")) {
                    try {
                        input["onePxImpressionTracking"] as Boolean?
                    } catch (e: Exception) {
                        "Wasn't able to get 'onePxImpressionTracking': ${e.message}".warn()
                        null
                    }
                } else {
                    null
                }
            } ?: false
        )
    }
}
