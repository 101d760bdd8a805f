/*
 * Resolves a user's segments per taxonomy through the Cxense SDK, in up to two asynchronous
 * stages. When persisted query ids are configured, each query is run to fetch that taxonomy's site
 * group ids. Once every query has answered, whether it succeeded or failed, the collected site
 * groups feed the second stage. That stage asks the SDK for the default user's segment ids for
 * each taxonomy and reports the whole map once all answers are counted. Failures go to
 * failureHandler once per failed request, so it can fire several times and still be followed by a
 * success call with partial results.
 */
package be.pellatix.advertising.cxense

import be.pellatix.advertising.cxense.models.CxenseUserIdentifier
import be.pellatix.advertising.cxense.models.SiteGroupResponse
import be.pellatix.advertising.userprofile.base.UserSegmentsManager
import be.pellatix.advertising.userprofile.base.model.UserProfileConsents

import com.cxense.cxensesdk.CxenseSdk
import com.cxense.cxensesdk.LoadCallback

import java.util.LinkedHashMap

class CxenseUserSegmentsManager(
    @JvmField val cxenseSdk: CxenseSdk,
    /**
     * A map with the taxonomy as key, and the persisted query id used to look up its site groups as value
     */
    @JvmField val persistedQueryIds: Map<String, String>?,
    @JvmField val siteGroupIds: Map<String, Set<String>>?
) : UserSegmentsManager {
    override fun segments(
        consents: UserProfileConsents,
        successHandler: (Map<String, Set<String>>) -> Unit,
        failureHandler: (Throwable) -> Unit
    ) {
        // With nothing configured, success is reported at once with an empty map and no SDK call
        // is made.
        if (persistedQueryIds.isNullOrEmpty() && siteGroupIds.isNullOrEmpty()) {
            successHandler(emptyMap())
        } else if (persistedQueryIds.isNullOrEmpty()) {
            // Static site group ids are used only when there are no persisted query ids; if both
            // maps are set, siteGroupIds is ignored.
            segments(siteGroupIds!!, successHandler, failureHandler)
        } else {
            val taxonomySiteGroupIdsMap = LinkedHashMap<String, Set<String>>()
            // Shared by all query callbacks. For example, with three queries the second stage
            // starts on the third response, whatever order the responses arrive in.
            var retrievedResponses = 0
            val expectedResponse = persistedQueryIds!!.size
            // Counts both successful and failed responses; once all are in, continue with what was retrieved
            val responseTracker = {
                retrievedResponses++

                if (retrievedResponses >= expectedResponse) {
                    // A taxonomy whose query failed is missing from this map, so it gets no
                    // segments. If every query failed, the map is empty and the inner segments
                    // call reports an empty map at once.
                    segments(taxonomySiteGroupIdsMap, successHandler, failureHandler)
                }
            }

            for (entry in persistedQueryIds) {
                val taxonomy = entry.key
                getSiteGroupIds(entry.value,
                    successHandler = {
                        taxonomySiteGroupIdsMap[taxonomy] = it
                        responseTracker()
                    },
                    errorHandler = {
                        failureHandler(it)
                        responseTracker()
                    })
            }
        }
    }

    fun <K, V> Map<K, V>?.isNullOrEmpty() = this == null || this.isEmpty()

    fun segments(
        siteGroupIds: Map<String, Set<String>>,
        successHandler: (Map<String, Set<String>>) -> Unit,
        failureHandler: (Throwable) -> Unit
    ) {
        val taxonomyUserSegmentsMap = mutableMapOf<String, Set<String>>()
        var retrievedResponses = 0
        val expectedResponses = siteGroupIds.size
        // Without this guard, zero requests would never bring the counter up to the total, and
        // successHandler would never run.
        if (expectedResponses == 0) {
            successHandler(taxonomyUserSegmentsMap)
            return
        }
        val responseTracker = {
            retrievedResponses++

            if (retrievedResponses == expectedResponses) {
                successHandler(taxonomyUserSegmentsMap)
            }
        }

        for (entry in siteGroupIds) {
            val taxonomy = entry.key
            getSegments(entry.value,
                successHandler = {
                    taxonomyUserSegmentsMap[taxonomy] = it
                    responseTracker()
                },
                errorHandler = {
                    failureHandler(it)
                    responseTracker()
                })
        }
    }

    fun getSegments(
        siteGroupIds: Set<String>,
        successHandler: (Set<String>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Segments are looked up only for the SDK's default user id, paired with "cx". Without
        // that id, every taxonomy fails with an IllegalStateException, and each failure is still
        // counted as a response.
        val cxenseId = cxenseSdk.defaultUserId
        if (cxenseId != null) {
            cxenseSdk.getUserSegmentIds(
                CxenseUserIdentifier.asUserIdentities(mapOf(cxenseId to "cx")),
                siteGroupIds,
                object : LoadCallback<List<String>> {
                    override fun onSuccess(segments: List<String>) {
                        // Duplicate segment ids in the returned list collapse into a single entry
                        // in the set.
                        successHandler(mutableSetOf(*segments.toTypedArray()))
                    }

                    override fun onError(error: Throwable) {
                        errorHandler(error)
                    }
                })
        } else {
            errorHandler(IllegalStateException("Cxense user id is null"))
        }
    }

    fun getSiteGroupIds(
        persistedQueryId: String,
        successHandler: (Set<String>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        cxenseSdk.executePersistedQuery(
            "/site/group",
            persistedQueryId,
            object : LoadCallback<SiteGroupResponse> {
                override fun onSuccess(segments: SiteGroupResponse) {
                    // A null site group list gives an empty set, and groups without an id are
                    // dropped.
                    successHandler(segments.siteGroups.orEmpty().mapNotNull { it.id }.toSet())
                }

                override fun onError(error: Throwable) {
                    errorHandler(error)
                }
            }
        )
    }

    companion object
}
