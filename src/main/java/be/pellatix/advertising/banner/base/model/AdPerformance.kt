package be.pellatix.advertising.banner.base.model

/**
 * @property memoryThreshold free memory in MB below which no ad loads
 */
data class AdPerformance(
    val memoryThreshold: Int = defaultMemoryThreshold,
    val onePxImpressionTracking: Boolean = false
) {
    companion object {
        const val defaultMemoryThreshold = 10
    }
}
