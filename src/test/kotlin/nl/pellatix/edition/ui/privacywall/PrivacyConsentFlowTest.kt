/*
 * Drives the privacy consent flow on a bare FragmentActivity. A client created for the activity
 * hands over its consent view through a ready callback, and a click on that view completes the
 * check. The answer is then read back from the app-wide privacy wall integration. A second client
 * on the same activity must report a result without ever showing a view. Callbacks are set on each
 * client before checkConsentUpdated starts it, so they are in place when the check reports.
 */
package nl.pellatix.edition.ui.privacywall

import android.view.View
import androidx.fragment.app.FragmentActivity
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacyConsentFlowTest {

    @Test
    fun `the consent view asks once, its answer becomes the app's consent, and a later check asks no more`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val flow = PrivacyConsentFlow.getInstance(activity)
        val results = mutableListOf<ConsentResult>()
        var consentView: View? = null
        var finished = false
        flow.createClientForActivity(activity).apply {
            onConsentUiReadyCallback = { consentView = it }
            onConsentUiFinishedCallback = { finished = true }
        }.checkConsentUpdated { results += it }
        idleUntil { consentView != null }

        // No result has arrived yet, because the check is still waiting on the view that is
        // showing.
        assertTrue(results.isEmpty())
        consentView!!.performClick()
        idleUntil { results.isNotEmpty() }

        assertTrue(finished)
        assertTrue(results.single().success)
        val consent = PrivacyWallIntegration.getInstance(activity)
        // The clicked view's answer is stored as a pipe-joined purpose string at privacy version
        // 2, with targeted advertising left off.
        assertEquals("functional|analytics", consent.consentStringSource)
        assertFalse(consent.isTargetedAdvertisingConsentGivenSource)
        assertEquals(2, consent.privacyVersion)

        // The captured view is reset so the second check can prove that it shows no view once
        // consent is stored; only a second successful result arrives.
        consentView = null
        flow.createClientForActivity(activity).apply { onConsentUiReadyCallback = { consentView = it } }
            .checkConsentUpdated { results += it }
        idleUntil { results.size == 2 }

        assertNull(consentView)
        assertTrue(results[1].success)
    }
}
