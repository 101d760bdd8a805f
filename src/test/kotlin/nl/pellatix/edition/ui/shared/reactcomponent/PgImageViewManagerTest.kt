/*
 * Checks that the PGImageView view manager maps JS props to the ImageView scale type, background
 * colour and asset, and that the asset is first offered to the injected PgImageLoaderInterceptor
 * for a local copy. The interceptor given to the manager records its three arguments and counts
 * down a latch, because the lookup is only awaited after the view is attached and may finish off
 * the test thread. The test destroys the activity at the end.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import nl.pellatix.edition.ui.articledetail.PgImageLoaderInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PgImageViewManagerTest {

    @Test
    fun `JS props set the scale type, the placeholder colour and the asset, which is looked up locally first`() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val asked = mutableListOf<String?>()
        // One count, released by the first lookup, so await below returns as soon as the manager
        // has asked for a local copy.
        val lookedUp = CountDownLatch(1)
        val manager = PgImageViewManager(object : PgImageLoaderInterceptor {
            override fun getLocalImage(remoteUri: Uri?, localBaseFolder: String?, storagePath: String?): Uri? {
                asked += listOf(remoteUri.toString(), localBaseFolder, storagePath)
                lookedUp.countDown()
                // Null means no local file, so the manager is left to its remote url. The test
                // goes no further than the lookup.
                return null
            }
        })
        assertEquals("PGImageView", manager.name)
        // As the JS host creates a view and sets its props.
        val view = manager.createView(
            1,
            ThemedReactContext(ReactApplicationContext(activity), activity),
            ReactStylesDiffMap(JavaOnlyMap.of(
                "resizeMode", "contain",
                "placeholderColor", "#FF0000",
                "asset", JavaOnlyMap.of("url", "https://cdn.example/a.jpg", "storagePath", "img/a.jpg", "storagePathPrefix", "2026-12-17"),
            )),
            null,
            JSResponderHandler(),
        )
        // resizeMode "contain" is expected as FIT_CENTER, and "stretch" below as FIT_XY.
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.scaleType)
        // "#FF0000" is expected to parse as opaque red, ARGB 0xFFFF0000. The literal is a Long in
        // Kotlin, so toInt matches ColorDrawable's Int colour.
        assertEquals(0xFFFF0000.toInt(), (view.background as ColorDrawable).color)
        manager.setResizeMode(view, "stretch")
        assertEquals(ImageView.ScaleType.FIT_XY, view.scaleType)

        // Attaching the view and idling the main looper come before the wait, so any lookup that
        // starts on attach or posts to the main thread has run.
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(lookedUp.await(5, TimeUnit.SECONDS))
        // The argument order is the asset url as remoteUri, the storagePathPrefix as
        // localBaseFolder, then the storagePath.
        assertEquals(listOf("https://cdn.example/a.jpg", "2026-12-17", "img/a.jpg"), asked)
        controller.destroy()
    }
}
