/*
 * Guards an ad load behind a free-memory check. By default it measures the heap the runtime may
 * still grow into, which is max memory minus used memory, in whole megabytes.
 */
package be.pellatix.advertising.banner.features

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.model.AdPerformance

/**
 * Lets an ad load only while the app has at least the configured free memory.
 */
class AdPerformanceAnalyzer(
    private val adPerformance: AdPerformance,
    private val freeMemoryMb: () -> Long = {
        Runtime.getRuntime().let { it.maxMemory() - (it.totalMemory() - it.freeMemory()) } / (1024 * 1024)
    }
) {
    fun ensureMemoryAvailabilityBeforeLoad(listener: AdResponseListener, load: () -> Unit) {
        // With max memory 256 MB and 200 MB used, free memory is 56. A threshold of 64 then fails
        // with LowMemoryError, and load never runs.
        if (freeMemoryMb() < adPerformance.memoryThreshold) {
            listener.onAdResponse(AdResponse.Failure.LowMemoryError)
        } else {
            load()
        }
    }

    companion object Factory {
        fun create(adPerformance: AdPerformance) = AdPerformanceAnalyzer(adPerformance)
    }
}
