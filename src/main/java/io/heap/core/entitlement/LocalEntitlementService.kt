package io.heap.core.entitlement

import io.heap.core.entitlement.contract.EntitlementService
import io.heap.core.entitlement.contract.EntitlementProvider
import io.heap.core.entitlement.model.Entitlement

import java.util.ServiceLoader

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Service that will locally determine if a client looks up what entitlements are available for a given environment.
 *
 * Entitlements are discovered through [EntitlementProvider] implementations found by [ServiceLoader].
 */
class LocalEntitlementService : EntitlementService {

    /**
     * Providers are loaded once, on the thread of the first lookup, and that result is kept for
     * later lookups.
     */
    private val entitlementMap: Map<String, List<Entitlement>> by lazy {
        loadEntitlements()
    }

    override fun hasEntitlement(environmentId: String, entitlement: Entitlement): Boolean {
        // An unknown environment counts as having no entitlements.
        return entitlementMap[environmentId]?.contains(entitlement) ?: false
    }

    private fun loadEntitlements(): Map<String, List<Entitlement>> {
        return runBlocking {
            // The load blocks the caller for at most ten seconds.
            withTimeout(10_000) {
                ServiceLoader.load(EntitlementProvider::class.java)?.associate {
                    // If two providers name the same environment, the one loaded later wins.
                    it.environment to it.entitlements
                }
            }
        } ?: emptyMap()
    }

    /**
     * Entitlement service provider implementation that will use local resolution to associate an environmentId with
     * licenced heap subscription capabilities.
     */
    class Provider : EntitlementService.Provider {
        private val localEntitlementService = LocalEntitlementService()
        override val entitlementService: EntitlementService
            get() = localEntitlementService
    }
}
