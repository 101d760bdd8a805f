// Stand-in for the Heap core SDK's entitlement provider contract (io.heap.core:heap-android-core is not served).
package io.heap.core.entitlement.contract

import io.heap.core.entitlement.model.Entitlement

interface EntitlementProvider {
    val environment: String
    val entitlements: List<Entitlement>
}
