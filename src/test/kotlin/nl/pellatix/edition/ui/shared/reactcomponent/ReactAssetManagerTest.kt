/*
 * Checks how the ReactAssetManager module's download resolves an asset map from JS. With a
 * storagePath, the promise resolves to a URI string that EditionResourceLocator decodes back to
 * the path in the edition zip and the remote url. Without a storagePath it resolves to the plain
 * url, and without a url it rejects. RecordingPromise captures each outcome.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import nl.pellatix.edition.repositories.article.EditionResourceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactAssetManagerTest {

    private val module = ReactAssetManager(ReactApplicationContext(RuntimeEnvironment.getApplication()))

    @Test
    fun `assets resolve inside the edition zip, or to their url without a storage path`() {
        val inZip = RecordingPromise()
        // The map carries url, storagePath and an _type. The first argument is passed the same way
        // in every test here.
        module.download("2026-12-17", JavaOnlyMap.of("url", "https://cdn.example/a.jpg", "storagePath", "img/a.jpg", "_type", "ArticleAsset"), inZip)
        // The resolved value must be a String, and it must decode to the content-locator subtype;
        // otherwise the cast fails the test.
        val located = EditionResourceLocator.decode(Uri.parse(inZip.resolved as String))
            as EditionResourceLocator.EditionContentResourceLocator
        assertEquals("img/a.jpg", located.pathInZip)
        assertEquals("https://cdn.example/a.jpg", located.remoteUrl)

        val remote = RecordingPromise()
        module.download("2026-12-17", JavaOnlyMap.of("url", "https://cdn.example/b.jpg"), remote)
        // With no storagePath the url comes back unchanged, not wrapped in a locator.
        assertEquals("https://cdn.example/b.jpg", remote.resolved)
    }

    @Test
    fun `an asset without a type still resolves`() {
        val promise = RecordingPromise()
        // A missing _type does not stop resolution. This test checks only that something was
        // resolved.
        module.download("2026-12-17", JavaOnlyMap.of("url", "https://cdn.example/c.jpg", "storagePath", "img/c.jpg"), promise)
        assertNotNull(promise.resolved)
    }

    @Test
    fun `an asset without url is rejected`() {
        val promise = RecordingPromise()
        // A map with only a storagePath has no url to fall back on, so the promise is rejected
        // rather than resolved.
        module.download("2026-12-17", JavaOnlyMap.of("storagePath", "img/a.jpg"), promise)
        assertNotNull(promise.rejected)
    }
}
