/*
 * Combines audience segments from several delegate managers into one map, guarded by consent
 * checks and a cache. Each request passes a stored-consent check, then the two ad flags, then the
 * cache, and only then fans out to every delegate. Each delegate's success merges its map into one
 * shared map and bumps a counter. Success is reported, and the map cached, when the counter
 * reaches the delegate count. Any delegate's failure is forwarded straight to the caller.
 */
package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.UserSegmentsManager as BaseUserSegmentsManager
import be.pellatix.advertising.userprofile.base.model.UserProfileConsents

class UserSegmentsManager internal constructor(
    private val userSegmentsManagers: List<BaseUserSegmentsManager>,
    private val consentManager: ConsentManager,
    private val segmentCache: SegmentCache = SegmentCache(),
    private val logger : Logger = Logger
) : BaseUserSegmentsManager {

    override fun segments(
        consents: UserProfileConsents,
        successHandler: (Map<String, Set<String>>) -> Unit,
        failureHandler: (Throwable) -> Unit
    ) {
        // Without stored consent, this fails before the cache or any delegate is touched.
        if (!consentManager.hasConsent()){
            failureHandler(IllegalStateException("The consent is not set"))
            return
        }
        // If either flag is false, the result is a successful empty map, not a failure.
        if (
            !consents.createPersonalizedAdsProfileAllowed ||
            !consents.selectPersonalisedAdsAllowed
        ) {
            successHandler(emptyMap())
            return
        }

        // A non-null cached map is returned without querying any delegate.
        val segments = segmentCache.freshSegments
        if (segments != null) {
            logger.d("Using cached segments")
            successHandler(segments)
            return
        }

        val mergedSegments: MutableMap<String, MutableSet<String>> = mutableMapOf()
        // Every delegate callback shares this counter and the merged map above.
        var receivedResults = 0

        userSegmentsManagers.forEach { segmentsManager ->
            segmentsManager.segments(
                consents = consents,
                successHandler = {
                    receivedResults += 1
                    logger.d("Received results for ${segmentsManager::class.java.name}")
                    mergeSegmentsInto(it, mergedSegments)
                    // Only report once every manager has delivered its segments
                    if(receivedResults == userSegmentsManagers.size){
                        logger.d("Received all results, calling success handler")
                        // The cache is filled only after all delegates succeed, so partial results
                        // are never stored.
                        segmentCache.put(mergedSegments)
                        successHandler(mergedSegments)
                    }
                },
                failureHandler = { failureHandler(it) }
            )
        }
    }

    /**
     * Unions sets per key; for example, {a=[1]} merged with {a=[2], b=[3]} gives {a=[1,2], b=[3]}.
     */
    fun mergeSegmentsInto(
        newSegments: Map<String, Set<String>>,
        result: MutableMap<String, MutableSet<String>>
    ) {
        newSegments.forEach {(key, value) ->
            result[key] = (result[key] ?: mutableSetOf()).also {
                it.addAll(value)
            }
        }
    }
}
