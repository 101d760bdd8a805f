/*
 * Checks the deep-link id extraction: with a context it turns a full link into an article url
 * ending in the id, and for a list of path segments it returns the bare id, or an empty string
 * when none is found.
 */
package nl.pellatix.edition.ui.articledetail.deeplink.deeplinkregex

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeeplinkMatchersTest {

    @Test
    fun `an article link becomes the article's url on the live feed article host`() {
        val context = RuntimeEnvironment.getApplication()
        // The last segment is brand-in-centrum~b4f2a91c, so the id is what follows ~b, 4f2a91c;
        // the trailing slash adds no segment.
        assertTrue(extractArticleId(context, Uri.parse("https://www.example.nl/nieuws/brand-in-centrum~b4f2a91c/")).endsWith("/4f2a91c"))
        // A single segment a-b77a1 yields 77a1, the part after its type prefix and the b marker.
        assertTrue(extractArticleId(context, Uri.parse("https://www.example.nl/a-b77a1")).endsWith("/77a1"))
    }

    @Test
    fun `ids come from the last segment after ~b, or a single segment after its type prefix`() {
        assertEquals("abc", extractArticleId(listOf("binnenland", "titel~babc")))
        assertEquals("123", extractArticleId(listOf("ts-b123")))
        // A lone segment with no type prefix and b marker yields the empty string, not an error.
        assertEquals("", extractArticleId(listOf("zomaar-een-pagina")))
        assertEquals("", extractArticleId(listOf("binnenland", "titel-zonder-id")))
        // An empty segment list also gives the empty string.
        assertEquals("", extractArticleId(emptyList()))
    }
}
