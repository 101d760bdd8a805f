/*
 * Stores a window size on the overlay the first time its FAB layout is laid out, then unregisters
 * itself. While the overlay's stored height or width is still zero, the full display size from the
 * window manager is used. Otherwise the root view's visible display frame is used, which excludes
 * areas such as system bars.
 */
package com.contentsquare.android.sdk

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import com.contentsquare.android.analytics.internal.features.clientmode.ui.overlay.FabOverlay

class OverlayLayoutListener(private val overlay: FabOverlay) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rootView = overlay.fabLayout.rootView

        // Falls back to (0, 0) when the layout has no root view yet. This pair is used only when
        // the overlay already holds a non-zero size.
        val (windowHeight, windowWidth) =
            rootView?.let {
                val rect = Rect()
                it.getWindowVisibleDisplayFrame(rect)
                rect.height() to rect.width()
            } ?: (0 to 0)

        // Until a window size has been stored, use the full display size instead
        val (height: Int, width: Int) =
            if (overlay.windowHeight == 0 || overlay.windowWidth == 0) {
                val displayMetrics = DisplayMetrics()
                overlay.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels
                val width = displayMetrics.widthPixels
                height to width
            } else windowHeight to windowWidth

        // After the removal below, later layout passes never refresh these values.
        overlay.windowHeight = height
        overlay.windowWidth = width

        // Only needed once
        overlay.fabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
