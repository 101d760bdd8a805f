/*
 * Wraps a native video ad as a Compose view backed by an IMA manager held in the shared video
 * state. On first composition it creates the manager and requests ads. It then shows the manager
 * through an Android view only while the state reports an ad. Layout callbacks check whether the
 * view overlaps the visible window frame, call the manager's appear or disappear hooks on each
 * change, and record the result in the shared state.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import android.graphics.Rect
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect as ComposeRect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle

import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.video.ima.ImaManager
import be.pellatix.advertising.video.ima.VideoState

@Suppress("LongParameterList")
internal class VideoViewModel(
    private val nativeAdModel: NativeAdModel.Video,
    private val adResponseListener: AdResponseListener,
    private var videoState: VideoState,
    private var adTag: String?,
    private var autoplay: Boolean,
    private var muted: Boolean,
    private val lifecycle: Lifecycle,
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val context = LocalContext.current
        videoState.imaManager.apply {
            // The manager is created once and stored in videoState, so later recompositions reuse
            // it instead of requesting ads again.
            if (value == null) {
                value =
                    ImaManager.create(context, adResponseListener, videoState, adTag, autoplay, muted, lifecycle).also(
                        ImaManager::requestAds,
                    )
            }
            ImaManagerView(value!!)
        }
    }

    @Composable
    fun ImaManagerView(content: ImaManager) {
        val inAd = remember { videoState.inAd }
        if (!inAd.value) return

        AndroidView(
            factory = { content },
            modifier = Modifier.onGloballyPositioned { headerLayoutCoordinates ->
                val onscreen = isOnScreen(headerLayoutCoordinates, content)
                // Only changes in visibility call onAppear or onDisappear, so repeated layout
                // passes with the same result do nothing.
                if (videoState.onscreen.value == onscreen) return@onGloballyPositioned
                if (onscreen) content.onAppear() else content.onDisappear()
                videoState.onscreen.value = onscreen
            },
            onReset = {},
            onRelease = {
                content.onDisappear()
                videoState.onscreen.value = false
            },
        )
    }

    fun isOnScreen(coordinates: LayoutCoordinates, view: View): Boolean {
        // A detached layout or a view with no visible area counts as off screen before any bounds
        // are compared.
        if (!coordinates.isAttached) return false
        if (!view.getGlobalVisibleRect(Rect())) return false
        val rect = Rect().also(view::getWindowVisibleDisplayFrame)
        // Example: bounds from 900 to 1200 against a frame from 0 to 1000 overlap, since 900 <
        // 1000 and 0 < 1200.
        return coordinates.boundsInWindow().intersects(rect)
    }

    // Only the vertical overlap is checked.
    fun ComposeRect.intersects(other: Rect) = top < other.bottom && other.top < bottom
}
