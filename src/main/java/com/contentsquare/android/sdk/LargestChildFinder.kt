/*
 * Picks the visible child of a ViewGroup with the largest area (width times height). Each visible
 * child goes into a priority queue ordered largest area first, and the head of the queue is
 * returned. A nested helper converts pixels to density-independent units.
 */
package com.contentsquare.android.sdk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import com.contentsquare.android.core.features.logging.Logger
import java.util.PriorityQueue

class LargestChildFinder {

    private val logger = Logger("ViewUtil")

    fun findLargestVisibleChild(viewGroup: ViewGroup): View? {
        // Orders children by area, largest first
        val byAreaDescending = { first: Pair<View, Int>, second: Pair<View, Int> ->
            second.second.compareTo(first.second)
        }
        // The capacity of 10 is only a starting size, and the queue grows past it. Among children
        // with equal areas, which one comes out first is not defined.
        val maxChildHeap = PriorityQueue<Pair<View, Int>>(10, byAreaDescending)

        if (viewGroup.childCount == 0) {
            logger.d("View Group without children detected, returning $viewGroup")
            return null
        }

        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            if (child != null && child.visibility == View.VISIBLE) {
                // A child not yet laid out has zero width or height, so its area is 0, but it is
                // still a candidate.
                maxChildHeap.add(Pair(child, child.width * child.height))
            } else {
                logger.e("Child was null or invisible, skipping, $child")
            }
        }

        // Returns null when every child was null or not VISIBLE.
        return maxChildHeap.poll()?.first
    }

    internal object DimensionUtils {
        fun pxToDp(px: Int, context: Context?): Int {
            // With no context or no metrics, 160 is used, so the result equals the rounded pixel
            // count.
            val densityDpi = when (val displayMetrics = context?.resources?.displayMetrics) {
                null -> 160
                else -> displayMetrics.densityDpi
            }
            // Adding 0.5 before truncating rounds non-negative values to the nearest integer; for
            // example, 320 px at 480 dpi gives 320 / 3 = 106.67, which becomes 107.
            return (px / (densityDpi / 160.toFloat()) + 0.5f).toInt()
        }
    }
}
