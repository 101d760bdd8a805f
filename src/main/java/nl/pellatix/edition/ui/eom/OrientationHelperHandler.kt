/*
 * Keeps one OrientationHelper for the most recently seen layout manager and measures how far a
 * view's decorated start lies from the layout's padded start.
 */
package nl.pellatix.edition.ui.eom

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * init builds a helper for a given layout manager, and canScroll decides whether distances are
 * measured at all.
 */
class OrientationHelperHandler(
    val init: (RecyclerView.LayoutManager) -> OrientationHelper,
    val canScroll: (RecyclerView.LayoutManager) -> Boolean
) {

    private var current: OrientationHelper? = null

    fun getHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // A new helper is built through init when the cache is empty or holds a different layout
        // manager; otherwise the cached one is reused.
        if (current?.layoutManager != layoutManager) {
            current = init(layoutManager)
        }
        return current!!
    }

    fun distanceToStart(targetView: View, layoutManager: RecyclerView.LayoutManager): Int {
        // Returns 0 when canScroll reports that the layout manager cannot scroll this way.
        if (!canScroll(layoutManager)) {
            return 0
        }
        val distanceToStart = distanceToStart(targetView, getHelper(layoutManager))
        return distanceToStart
    }

    private fun distanceToStart(
        targetView: View,
        helper: OrientationHelper
    ): Int {
        // For example, a decorated start of 48 with a start padding of 16 gives 32.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }
}
