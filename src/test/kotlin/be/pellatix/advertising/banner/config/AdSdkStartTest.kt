/*
 * Checks how the ad SDKs start: the shipped config, the initialised flag that SDKsInitializer
 * reports to lifecycle-bound listeners, and the Criteo warm-up. Listeners are delivered through
 * the main looper, so each check idles the Robolectric main looper before it reads the recorded
 * value.
 */
package be.pellatix.advertising.banner.config

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import be.pellatix.advertising.banner.headerbidding.CriteoSDK
import be.pellatix.advertising.banner.provider.ConfigProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSdkStartTest {

    /**
     * A lifecycle owner that is already RESUMED, so listeners registered against it are active at
     * once; createUnsafe skips the main-thread check of LifecycleRegistry.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    /**
     * Registers a listener, drains the main looper so a pending value is delivered, and returns
     * the last value heard, or null if none arrived.
     */
    private fun initialisedState(initializer: SDKsInitializer): Boolean? {
        var state: Boolean? = null
        initializer.addTechnologyIsInitialisedListener(owner) { state = it }
        shadowOf(Looper.getMainLooper()).idle()
        return state
    }

    @Test
    fun theAppsStartStartsTheAdSdksFromTheShippedConfig() {
        RuntimeEnvironment.getApplication()
        // Idling the main looper runs any work the app's start posted there before the shipped
        // config is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ConfigProvider.config?.xandr?.memberId)
        assertEquals(true, initialisedState(SDKsInitializer.instance))
    }

    @Test
    fun withoutXandrTheSdksAreNotReadyAndListenersHearIt() {
        val initializer = SDKsInitializer()
        var early: Boolean? = null
        initializer.addTechnologyIsInitialisedListener(owner) { early = it }
        // The init config has Dfp settings and no Xandr part. The listener added before init must
        // hear false, and one added after init must also get false.
        runBlocking { initializer.init(RuntimeEnvironment.getApplication(), InitConfig(dfp = InitConfig.Dfp()), MainScope()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, early)
        assertEquals(false, initialisedState(initializer))
    }

    @Test
    fun criteoWarmsUpOnlyWithItsConfig() {
        // Reset first so an instance left by another test cannot satisfy the null check.
        CriteoSDK.instance = null
        val app = RuntimeEnvironment.getApplication()
        HeaderBiddingWarmUp().enableHeaderBidding(app, null)
        assertNull(CriteoSDK.instance)
        val criteo = InitConfig.HeaderBidding.Criteo("pub", listOf("unit-a", "unit-b"), listOf(InitConfig.Size(320, 50)))
        HeaderBiddingWarmUp().enableHeaderBidding(app, criteo)
        assertNotNull(CriteoSDK.instance)
    }
}
