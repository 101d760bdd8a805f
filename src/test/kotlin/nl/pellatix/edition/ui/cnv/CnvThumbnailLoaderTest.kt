/*
 * Checks that the app's Glide module puts the CNV thumbnail loader first for CNV content urls and
 * leaves it out for other urls.
 */
package nl.pellatix.edition.ui.cnv

import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import nl.pellatix.edition.repositories.cnv.glide.CnvThumbnailModelLoader
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CnvThumbnailLoaderTest {

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun `the app's Glide module loads page thumbnails of the CNV content through the page repository, other urls as before`() {
        val registry = Glide.get(RuntimeEnvironment.getApplication()).registry
        // first() requires the CNV loader to come before any other loader for this url.
        assertTrue(registry.getModelLoaders("https://cnv-content.test/page-1.pdf").first() is CnvThumbnailModelLoader)
        assertTrue(registry.getModelLoaders("https://images.test/1.jpg").none { it is CnvThumbnailModelLoader })
    }
}
