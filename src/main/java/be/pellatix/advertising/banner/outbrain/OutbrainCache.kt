/*
 * Keeps the most recently used recommendation lists, at most cachedRecommendationResponses entries
 * (5 by default), keyed by widget and content URL.
 */
package be.pellatix.advertising.banner.outbrain

import android.util.LruCache
import be.pellatix.advertising.banner.outbrain.model.Recommendation

class OutbrainCache(cachedRecommendationResponses: Int = 5) {

    companion object {
        fun calculateCacheKey(contentUrl: String, widgetType: String) = "[$widgetType]_$contentUrl"
    }

    /**
     * Membership is tested with get, which also marks the entry as recently used, so an entry
     * checked by the manager moves away from eviction.
     */
    fun <T, V> LruCache<T, V>.contains(key: T) = get(key) != null
    operator fun <T, V> LruCache<T, V>.set(key: T, value: V) = put(key, value)

    private val recommendationCache = LruCache<String, List<Recommendation>>(cachedRecommendationResponses)
    fun contains(cacheKey: String) = recommendationCache.contains(cacheKey)
    operator fun get(cacheKey: String) = recommendationCache[cacheKey]
    operator fun set(cacheKey: String, recommendations: List<Recommendation>): List<Recommendation>? =
        recommendationCache.set(cacheKey, recommendations)
}
