// Stand-in for the Heap core SDK's entitlement service contract (io.heap.core:heap-android-core is not served).
package io.heap.core.entitlement.contract

import io.heap.core.entitlement.model.Entitlement

interface EntitlementService {
    fun hasEntitlement(environmentId: String, entitlement: Entitlement): Boolean

    interface Provider {
        val entitlementService: EntitlementService
    }
}
