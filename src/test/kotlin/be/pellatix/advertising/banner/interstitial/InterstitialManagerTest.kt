/*
 * Loads interstitials through InterstitialManager against a lifecycle owner left in its initial
 * state, and records every AdResponse passed to the callback. A successful load reports AdLoaded
 * and then InterstitialAdLoaded, which carries a show function. The second load, with no ad unit
 * path, must report only a Generic failure whose message carries error code 1.
 */
package be.pellatix.advertising.banner.interstitial

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import be.pellatix.advertising.banner.base.AdResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterstitialManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Test
    fun loadedInterstitialIsReportedWithAShowFunctionAndAFailedRequestAsAFailure() {
        val responses = mutableListOf<AdResponse>()
        InterstitialManager().load(app, owner, InterstitialAdConfig("/1234/interstitial"), { responses.add(it) })
        assertEquals(AdResponse.Event.AdLoaded, responses[0])
        assertTrue(responses[1] is AdResponse.Event.InterstitialAdLoaded)
        (responses[1] as AdResponse.Event.InterstitialAdLoaded).showInterstitial()

        responses.clear()
        InterstitialManager().load(app, owner, InterstitialAdConfig(""), { responses.add(it) })
        assertEquals(listOf(AdResponse.Failure.Generic("Failed to load ad. Error code: 1")), responses)
    }
}
