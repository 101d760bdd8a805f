/*
 * Checks that the ArticleRoutingModule forwards JS calls to its ArticleRoutingInterface only while
 * an activity is resumed in the React context, and that it builds ArticleImage values from JS
 * maps. The handler records each call as one string in calls, so a single list assertion checks
 * which calls arrived and in what order. The handler's openUrl answers true only for type
 * "internal", and the module hands that answer to the JS promise.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.domain.articledetail.ArticleMetaData
import nl.pellatix.edition.ui.shared.reactcomponent.RecordingPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleRoutingModuleTest {

    /**
     * Shared by both halves of the test, so the final assertion covers calls made before and after
     * the host resumes.
     */
    private val calls = mutableListOf<String>()

    private val handler = object : ArticleRoutingInterface {
        override fun openUrlString(urlString: String, fromActivity: Activity, animated: Boolean) { calls += "url $urlString" }
        override fun openArticle(articleUrl: String, storagePathPrefix: String, fromActivity: Activity, animated: Boolean) {
            calls += "article $articleUrl $storagePathPrefix"
        }
        override fun onArticleReady(metaData: ArticleMetaData, fromActivity: Activity, animated: Boolean) { calls += "ready" }
        override fun openImage(image: ArticleImage, images: Array<ArticleImage>?, storagePathPrefix: String, fromActivity: Activity, animated: Boolean) {
            calls += "image ${image.src.url} of ${images?.size}"
        }
        // The Boolean result is what the module resolves the JS promise with: "internal" gives
        // true.
        override fun openUrl(url: String, type: String, config: ReadableMap, fromActivity: Activity, animated: Boolean) = type == "internal"
    }

    /**
     * Builds a JS image map with a typed src and pixel dimensions. The handler reads back only
     * src.url.
     */
    private fun image(name: String) = JavaOnlyMap.of(
        "src", JavaOnlyMap.of("_type", "image", "url", "https://img.example/$name.jpg"), "width", 800, "height", 600,
    )

    @Test
    fun `JS calls reach the screen's handler once a screen is in front, a broken image does not`() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val module = ArticleRoutingModule(context, handler)
        assertEquals("PGRoutingModule", module.name)

        // No activity has resumed yet, so this call must not reach the handler, and openUrl
        // rejects its promise instead.
        module.openArticle("https://news.example/a/1", "live", 1)
        val refused = RecordingPromise().also { module.openUrl("https://news.example", "internal", JavaOnlyMap(), 1, it) }
        assertNotNull(refused.rejected)
        assertTrue(calls.isEmpty())

        // onHostResume gives the context a current activity, which the module then hands to the
        // handler as fromActivity.
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        module.openArticle("https://news.example/a/1", "live", 1)
        // The array's two maps must arrive as the images array, so the handler logs "of 2" for
        // image b.
        module.openImage(image("b"), JavaOnlyArray.of(image("a"), image("b")), "live", 1)
        // A map with no src cannot become an ArticleImage, so this call must add nothing to calls.
        module.openImage(JavaOnlyMap.of("width", 1), null, "live", 1)
        val handled = RecordingPromise().also { module.openUrl("https://news.example", "internal", JavaOnlyMap(), 1, it) }

        // Exactly two entries: the call made before the resume and the broken image are both
        // absent, and openUrl does not log.
        assertEquals(listOf("article https://news.example/a/1 live", "image https://img.example/b.jpg of 2"), calls)
        // true comes from the handler, not a default, because the type is "internal".
        assertEquals(true, handled.resolved)
    }
}
