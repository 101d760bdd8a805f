/*
 * Loads the entitlement service and the identifier retrievers through ServiceLoader, as they are
 * registered as services, and checks what each returns under Robolectric. TestEntitlementProvider
 * supplies one environment with one entitlement, and the service is expected to report exactly
 * that one back.
 */
package io.heap.core.entitlement

import io.heap.core.entitlement.contract.EntitlementProvider
import io.heap.core.entitlement.contract.EntitlementService
import io.heap.core.entitlement.model.Entitlement
import io.heap.core.identifier.AdvertiserIdRetriever
import io.heap.core.identifier.VendorIdRetriever
import io.heap.core.identifier.google.GoogleAdvertiserIdRetriever
import io.heap.core.identifier.google.GoogleVendorIdRetriever
import java.util.ServiceLoader
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A provider registered for the test in META-INF/services, for the environment that the app's start records. */
class TestEntitlementProvider : EntitlementProvider {
    /**
     * The first test queries this exact environment string, and env-2 is expected to have no
     * entitlements at all.
     */
    override val environment = "YOUR_HEAP_ENV_ID"
    override val entitlements = listOf(Entitlement.SESSION_EXTENSION_API)
}

@RunWith(RobolectricTestRunner::class)
class LocalEntitlementServiceTest {
    @Test
    fun entitlementsComeFromTheRegisteredProviders() {
        // the Heap core finds its plug-ins through ServiceLoader, as the app's resources register them
        val service = ServiceLoader.load(EntitlementService.Provider::class.java).single().entitlementService
        assertTrue(service.hasEntitlement("YOUR_HEAP_ENV_ID", Entitlement.SESSION_EXTENSION_API))
        assertFalse(service.hasEntitlement("YOUR_HEAP_ENV_ID", Entitlement.PRUNING_WINDOW_OPTION))
        assertFalse(service.hasEntitlement("env-2", Entitlement.SESSION_EXTENSION_API))
    }

    @Test
    fun idsAreNullWhenPlayServicesCannotGiveThem() {
        val app = RuntimeEnvironment.getApplication()
        val advertiserId = ServiceLoader.load(AdvertiserIdRetriever::class.java).single()
        val vendorId = ServiceLoader.load(VendorIdRetriever::class.java).single()
        // The type checks also smart-cast both values, so the two getters below are called on
        // these concrete retrievers.
        assertTrue(advertiserId is GoogleAdvertiserIdRetriever && vendorId is GoogleVendorIdRetriever)
        // With the Play services calls unable to answer under Robolectric, both retrievers are
        // expected to return null rather than throw.
        assertNull(advertiserId.getAdvertiserId(app))
        assertNull(vendorId.getVendorId(app))
    }
}
