/*
 * Snaps a RecyclerView so that an item's start edge lines up with the list's padded start.
 * findSnapView picks the child nearest that edge, findTargetSnapPosition chooses an adapter
 * position from the fling direction, and calculateDistanceToFinalSnap turns a target view into x
 * and y offsets. createSnapScroller builds a LinearSmoothScrollerImpl that calls back into
 * calculateDistanceToFinalSnap through the recyclerView field, so attachToRecyclerView must run
 * before a snap scroller can be created. Orientation helpers come from two
 * OrientationHelperHandler instances, one per axis.
 */
package nl.pellatix.edition.ui.eom

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.min

/**
 * A snap helper to snap to view start
 */
class StartSnapHelper : SnapHelper() {

    /**
     * Kept so the snap scroller can reach a context and the current layout manager; it stays null
     * until attachToRecyclerView is called.
     */
    var recyclerView: RecyclerView? = null

    val verticalHelper: OrientationHelperHandler = OrientationHelperHandler(
        OrientationHelper::createVerticalHelper,
        RecyclerView.LayoutManager::canScrollVertically
    )

    val horizontalHelper: OrientationHelperHandler = OrientationHelperHandler(
        OrientationHelper::createHorizontalHelper,
        RecyclerView.LayoutManager::canScrollHorizontally
    )

    /**
     * One array is reused for every calculateDistanceToFinalSnap result, so a caller still holding
     * an earlier result sees it overwritten by the next call.
     */
    val snapDistanceCache by lazy { IntArray(2) }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Index 0 holds the x offset and index 1 the y offset, the order in which
        // LinearSmoothScrollerImpl reads them.
        snapDistanceCache[0] = horizontalHelper.distanceToStart(targetView, layoutManager)
        snapDistanceCache[1] = verticalHelper.distanceToStart(targetView, layoutManager)

        return snapDistanceCache
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return when {
            // Vertical scrolling is checked first, so a layout manager that scrolls both ways
            // snaps on the vertical axis.
            layoutManager.canScrollVertically() -> findStartView(
                layoutManager,
                getVerticalHelper(layoutManager)
            )
            layoutManager.canScrollHorizontally() -> findStartView(
                layoutManager,
                getHorizontalHelper(layoutManager)
            )
            else -> null
        }
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val itemCount = layoutManager.itemCount
        // An empty adapter has no position to snap to.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        // Find previous and next view. Respect layout direction
        val orientationHelper = getOrientationHelper(layoutManager) ?: return RecyclerView.NO_POSITION
        // Children are split by their start offset from the padded start: backward keeps the
        // largest start at or before it, forward the smallest start at or after it. With starts
        // -120, 40 and 300, backward is the -120 child and forward the 40 child; a child starting
        // at exactly 0 becomes both.
        var closestForwardAfterZero = Int.MAX_VALUE
        var closestBackwardBeforeZero = Int.MIN_VALUE
        var forwardView: View? = null
        var backwardView: View? = null
        val startOffset = 0
        (0 until layoutManager.childCount).forEach { i ->
            val child = layoutManager.getChildAt(i) ?: return@forEach
            val childStart = distanceToStart(child, orientationHelper)
            // Set closest before start of screen
            if (childStart <= startOffset && childStart > closestBackwardBeforeZero) {
                closestBackwardBeforeZero = childStart
                backwardView = child
            }
            // Set closest after start of screen
            if (childStart >= startOffset && childStart < closestForwardAfterZero) {
                closestForwardAfterZero = childStart
                forwardView = child
            }
        }

        // When swiping towards the end of the list, prefer snapping forwards
        val forward = isForwardFling(layoutManager, velocityX, velocityY)
        // A forward fling takes the forward child, any other fling the backward one.
        if (forward && forwardView != null) {
            return layoutManager.getPosition(forwardView!!)
        }
        if (!forward && backwardView != null) {
            return layoutManager.getPosition(backwardView!!)
        }

        // We ran out of views in current direction, fall back to snapping to the other direction
        val baseView = if (forward) backwardView else forwardView
        baseView?.let { base ->
            val basePosition = layoutManager.getPosition(base)
            // Steps one position past the base view in the fling direction. Unreversed and forward
            // gives +1, so when every child starts before the edge and the backward child is
            // position 7, the result is 8; a reversed layout flips the sign.
            val distance = if (isReverseLayout(layoutManager) == forward) -1 else 1
            val newPosition = basePosition + distance
            // A step that leaves the adapter's range yields no target.
            if (newPosition in 0 until itemCount) {
                return newPosition
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Positive velocity on the scroll axis counts as forward; the horizontal velocity is used
     * whenever horizontal scrolling is possible, even if vertical scrolling is too.
     */
    fun isForwardFling(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ) = if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0

    fun isReverseLayout(layoutManager: RecyclerView.LayoutManager): Boolean {
        val itemCount = layoutManager.itemCount
        return if (layoutManager is ScrollVectorProvider) {
            val vectorProvider = layoutManager as ScrollVectorProvider
            // Asks in which direction the last item lies; a negative component means the end of
            // the list is toward the left or top, which is treated as a reversed layout.
            val vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1)
            vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0)
        } else {
            false
        }
    }

    override fun createSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        // Without an attached RecyclerView there is no context to build the scroller with.
        recyclerView ?: return null
        // Only layout managers that provide scroll vectors get a snap scroller; any other kind
        // gets null.
        return if (layoutManager is ScrollVectorProvider) {
            LinearSmoothScrollerImpl(recyclerView!!.context)
        } else {
            null
        }
    }

    // Return the offset we need to scroll to get targetView to align
    // with the start of the RecyclerView
    fun distanceToStart(targetView: View, helper: OrientationHelper) = helper.getDecoratedStart(targetView) - helper.startAfterPadding

    // Returns the child whose start is closest to the start of the RecyclerView
    fun findStartView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        var closestChild: View? = null
        // Distance is taken as an absolute value from the padded start, so a child slightly before
        // the edge can beat one slightly after it; on equal distance the earlier child is kept.
        val start = helper.startAfterPadding
        var minDistance: Int = Int.MAX_VALUE
        (0 until childCount).forEach {
            val child = layoutManager.getChildAt(it)
            val childStart = helper.getDecoratedStart(child)
            val distance = abs(childStart - start)
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }
        return closestChild
    }

    fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager) = when {
        layoutManager.canScrollVertically() -> getVerticalHelper(layoutManager)
        layoutManager.canScrollHorizontally() -> getHorizontalHelper(layoutManager)
        else -> null
    }

    fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager) = verticalHelper.getHelper(layoutManager)

    fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager) = horizontalHelper.getHelper(layoutManager)

    inner class LinearSmoothScrollerImpl(context: Context) : LinearSmoothScroller(context) {
        override fun onTargetFound(
            targetView: View,
            state: RecyclerView.State,
            action: Action
        ) {
            // The layout manager is read from the attached RecyclerView at the moment the target
            // is found and must be present.
            val recyclerViewLayoutManager = this@StartSnapHelper.recyclerView?.layoutManager
            val snapDistances : IntArray = calculateDistanceToFinalSnap(
                recyclerViewLayoutManager!!, targetView
            )
            val dx = snapDistances[0]
            val dy = snapDistances[1]
            // The duration comes from the larger of the two offsets, so the axis that must move
            // further sets the timing.
            val time = calculateTimeForDeceleration(maxOf(abs(dx), abs(dy)))
            // A zero duration means there is nothing to move, so the action is left unchanged.
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator)
            }
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 400 dpi this gives 0.25, four times faster per pixel than
            // at 100 dpi.
            return 100f / displayMetrics.densityDpi
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            // Caps each scroll duration at 100 ms regardless of distance.
            return min(super.calculateTimeForScrolling(dx), 100)
        }
    }

    companion object
}
