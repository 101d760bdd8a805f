/*
 * Checks the view managers the React components package registers, and how its image loader turns
 * an edition's relative image path into a local content uri.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditionReactComponentsPackageTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `the package hands JS its web and image views, images resolved inside the edition`() {
        val managers = EditionReactComponentsPackage().createViewManagers(ReactApplicationContext(app))
        // The order is part of the check: the two web views come before the image view.
        assertEquals(listOf("PGWebView", "PGArticleWebView", "PGImageView"), managers.map { it.name })

        val loader = EditionReactComponentsPackage.ImageLoader(app)
        // The uri is decoded before matching, so the edition id and the path are found even where
        // the uri encodes them.
        val local = Uri.decode(loader.getLocalImage(Uri.parse("https://img.example/a.jpg"), "edition-1", "images/a.jpg").toString())
        assertTrue(local, local.startsWith("content://") && local.contains("edition-1") && local.contains("images/a.jpg"))
        // With neither a remote uri nor a path, the loader returns null.
        assertNull(loader.getLocalImage(null, "edition-1", null))
    }
}
