/*
 * Stores the last segments map along with the time it was put. freshSegments returns that map only
 * within 15 minutes of the put, and null otherwise. Before any put the timestamp is 0, so the
 * cache counts as expired.
 */
package be.pellatix.advertising.userprofile

import java.util.Calendar

internal class SegmentCache {

    private var cachedSegments: Map<String, Set<String>>? = null
    private var timeInCache: Long = 0

    val freshSegments: Map<String, Set<String>>?
        get() {
            return cachedSegments.takeIf { isFresh() }
        }

    fun put(segments: Map<String, Set<String>>) {
        this.cachedSegments = segments
        timeInCache = getCurrentTimeInMillis()
    }

    fun isFresh(): Boolean = !isExpired()

    /**
     * A put at 1,000,000 ms stays fresh through 1,900,000 ms and expires at 1,900,001 ms.
     */
    fun isExpired(): Boolean = getCurrentTimeInMillis() > timeInCache + CACHE_DURATION_IN_MILLIS

    private fun getCurrentTimeInMillis(): Long {
        return Calendar.getInstance().timeInMillis
    }

    companion object {
        /**
         * 15 × 60 × 1000 = 900,000 ms.
         */
        private const val CACHE_DURATION_IN_MILLIS: Long = (15 * 60 * 1000)
    }
}
