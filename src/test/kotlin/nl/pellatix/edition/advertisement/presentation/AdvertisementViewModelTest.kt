/*
 * Drives AdvertisementViewModel under Robolectric through a real activity. Each load builds an
 * Advertisement from a slot name and a JSON config, asks the model for a view, and idles until the
 * callback has reported a failure or an impression. The tests check four things: slots of one
 * article share a page-view id in their ad requests, and a repeated request for a slot returns the
 * same view; a re-render slot counts renders only after the cache is cleared; a disabled config
 * collapses its view; an unparsable config gives no view.
 */
package nl.pellatix.edition.advertisement.presentation

import android.view.View
import androidx.lifecycle.ViewModelProvider
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.view.AdContainer
import com.google.android.gms.ads.doubleclick.PublisherAdView
import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType
import nl.pellatix.edition.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdvertisementViewModelTest {
    private val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
    private val model = ViewModelProvider(activity)[AdvertisementViewModel::class.java]
    /**
     * The %s takes the slot name, so each slot gets its own ad unit; "bottom" gives /123/bottom,
     * as the first test checks.
     */
    private val dfp = """{"type":"dfp","adUnitAndroid":"/123/%s","sizes":[{"width":320,"height":250}]}"""

    /**
     * Gathers every response the model reports for this slot and waits until one of them is a
     * failure or an impression.
     */
    private fun load(slot: String, json: String, reRender: Boolean = false): Pair<AdContainer?, List<AdResponse>> {
        val responses = mutableListOf<AdResponse>()
        val view = model.getOrCreateAdvertisement(activity, activity, Advertisement(slot, json, reRender), PageViewType.Article) {
            responses += it
        } as AdContainer?
        idleUntil { responses.any { it is AdResponse.Failure || it == AdResponse.Event.AdImpression } }
        return view to responses
    }

    /**
     * Reads the custom targeting of the banner's last ad request. Throws if the load gave no view
     * or the ad is not a PublisherAdView.
     */
    private fun targeting(container: AdContainer?) = (container!!.ad as PublisherAdView).lastRequest.customTargeting

    @Test
    fun twoSlotsOfAnArticleLoadTheirBannersWithOnePageViewId() {
        val (top, topResponses) = load("top", dfp.format("top"))
        val (bottom, _) = load("bottom", dfp.format("bottom"))
        // The banner may answer before or after the manager reports it loading
        assertTrue(AdResponse.Event.AdImpression in topResponses)
        assertEquals("/123/bottom", (bottom!!.ad as PublisherAdView).adUnitId)
        assertEquals(targeting(top)["pageviewid"], targeting(bottom)["pageviewid"])
        assertEquals("android-7.22.0", targeting(top)["av"])
        // Loading the same slot again must return the identical container, not a new one.
        assertSame(top, load("top", dfp.format("top")).first)
    }

    @Test
    fun aReRenderedSlotCountsItsImpressions() {
        val (first, _) = load("top", dfp.format("top"), reRender = true)
        // The first render sends no rerender key. Only after the cache is cleared does the next
        // load of the same slot send "1".
        assertNull(targeting(first)["rerender"])
        model.clearCachedAdvertisements()
        assertEquals("1", targeting(load("top", dfp.format("top"), reRender = true).first)["rerender"])
    }

    @Test
    fun aDisabledSlotCollapsesAndABrokenConfigGivesNoView() {
        val (disabled, responses) = load("top", """{"type":"disabled"}""")
        assertEquals(listOf<AdResponse>(AdResponse.Failure.Disabled), responses)
        assertEquals(View.GONE, disabled!!.visibility)
        // An unparsable "{" config yields null instead of a view.
        assertNull(load("bottom", "{").first)
    }
}
