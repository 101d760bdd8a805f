/*
 * Watches a view's screen position through its view tree's scroll and layout callbacks. The first
 * time the view comes within the given margins of the visible display frame, it fires a callback.
 * The done flag and stop make it one-shot: stop unhooks both tree listeners and the lifecycle
 * observer, and a destroyed lifecycle calls stop too.
 */
package be.pellatix.advertising.banner.features

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Calls [onInViewport] once, when [container] comes within [marginBottom] dp below or [marginTop]
 * dp above the visible screen; stops watching when that happens or the lifecycle ends.
 */
class AdViewportObserver(
    private val container: View,
    private val marginBottom: Int,
    private val marginTop: Int,
    private val lifecycle: Lifecycle,
    private val onInViewport: () -> Unit
) : ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {

    /**
     * Set by stop; once true, check returns at once, even if a callback is still queued.
     */
    private var done = false

    /**
     * Registers itself at construction, so the caller only has to create the object. The first
     * check happens on the next scroll or layout pass.
     */
    init {
        container.viewTreeObserver.addOnScrollChangedListener(this)
        container.viewTreeObserver.addOnGlobalLayoutListener(this)
        lifecycle.addObserver(this)
    }

    override fun onScrollChanged() = check()

    override fun onGlobalLayout() = check()

    override fun onDestroy(owner: LifecycleOwner) = stop()

    private fun check() {
        // Skips detached or hidden views, whose screen location does not match anything the reader
        // sees.
        if (done || !container.isAttachedToWindow || !container.isShown) return
        val density = container.resources.displayMetrics.density
        val location = IntArray(2).also { container.getLocationOnScreen(it) }
        val screen = Rect().also { container.getWindowVisibleDisplayFrame(it) }
        val top = location[1]
        val bottom = top + container.height
        // Margins are in dp and are scaled by density. With density 2 and marginBottom 100, a view
        // whose top is 150 px below the frame's bottom counts as near, since 150 <= 200.
        if (top <= screen.bottom + marginBottom * density && bottom >= screen.top - marginTop * density) {
            // Stopping before the callback means a callback that causes layout or scrolling cannot
            // trigger it a second time.
            stop()
            onInViewport()
        }
    }

    private fun stop() {
        done = true
        container.viewTreeObserver.removeOnScrollChangedListener(this)
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        lifecycle.removeObserver(this)
    }

    companion object Factory {
        fun create(container: View, marginBottom: Int, marginTop: Int, lifecycle: Lifecycle, onInViewport: () -> Unit) =
            AdViewportObserver(container, marginBottom, marginTop, lifecycle, onInViewport)
    }
}
