/*
 * Shows a swipe transition between its first child (left) and second child (right), driven by a
 * progress value from 0, where only the left child is visible, to 1, where only the right one is.
 * Every public entry point ends in onSwipeProgress, which stores the progress and scroll flag so
 * that a later canJustScroll change or a relayout can re-apply them. In between, the children
 * either slide side by side, when canJustScroll and the scroll flag are both set, or stay still
 * and are clipped at a moving boundary. The children are looked up in onFinishInflate, so the view
 * must be inflated with at least two children before it is attached or given progress.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Een container met twee kinderen. Tijdens het swipen wordt de overgang tussen beide kinderen
 * getoond door ze te verschuiven of af te knippen.
 */
class MaskingContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var leftView: View

    private lateinit var rightView: View

    private var effectProgress: Float = 0f
    /**
     * Updated only when progress moved more than 0.1 from the last stored value or hits 0 or 1:
     * from 0.3, a progress of 0.35 leaves it at 0.3, while 0.45 replaces it.
     */
    var lastReported: Float = 0f
    private var justScrollFlag = false
    /**
     * Both the setting and the current flag must be true before children are translated instead of
     * clipped.
     */
    private val justScroll: Boolean
        get() = canJustScroll && justScrollFlag

    /**
     * On a real change, re-applies the current progress and flag so the switch between sliding and
     * clipping shows at once.
     */
    var canJustScroll: Boolean = false
        set(canScroll: Boolean) {
            if (field != canScroll) {
                field = canScroll
                onSwipeProgress(effectProgress, justScrollFlag)
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        leftView = getChildAt(0)
        rightView = getChildAt(1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Clip rectangles are computed from width and height, so they are rebuilt after every
        // layout pass.
        updateClipRect(effectProgress)
    }

    fun setSwipeProgress(progress: Float) {
        onSwipeProgress(progress, justScrollFlag)
    }

    fun setJustScrolling(justScrolling: Boolean) {
        onSwipeProgress(effectProgress, justScrolling)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resets to the left child fully shown, with no translation.
        onSwipeProgress(0f, false)
    }

    fun onSwipeProgress(progress: Float, shouldScroll: Boolean) {
        if (abs(lastReported - progress) > 0.1f || progress == 1f || progress == 0f) {
            lastReported = progress
        }

        justScrollFlag = shouldScroll
        if (justScroll) {
            // With width 1000 and progress 0.25, the left child moves to -250 and the right one to
            // 750, so their edges meet.
            leftView.translationX = -progress * width
            rightView.translationX = (1 - progress) * width
        } else {
            leftView.translationX = 0f
            rightView.translationX = 0f
        }

        effectProgress = progress

        // Visibility is only written when it differs, avoiding extra layout requests on every
        // progress update.
        if (progress <= 0.0f) {
            if (leftView.visibility != VISIBLE) leftView.visibility = VISIBLE
            if (rightView.visibility != GONE) rightView.visibility = GONE
        } else if (progress >= 1.0f) {
            if (leftView.visibility != GONE) leftView.visibility = GONE
            if (rightView.visibility != VISIBLE) rightView.visibility = VISIBLE
        } else {
            if (leftView.visibility != VISIBLE) leftView.visibility = VISIBLE
            if (rightView.visibility != VISIBLE) rightView.visibility = VISIBLE
        }

        updateClipRect(progress)

        invalidate()
    }

    /**
     * Reused by both clip calls.
     */
    private val tmpRect = Rect()

    fun updateClipRect(progress: Float) {
        if (justScroll) {
            // Clipping is removed so the translated children draw in full.
            leftView.clipBounds = null
            rightView.clipBounds = null
        } else {
            // With width 1000 and progress 0.25, the left child keeps 0..750 and the right child
            // 750..1000; both boundaries truncate to the same pixel.
            tmpRect.set(0, 0, (width * (1 - progress)).toInt(), height)
            leftView.clipBounds = tmpRect

            tmpRect.set(((1 - progress) * width).toInt(), 0, width, height)
            rightView.clipBounds = tmpRect
        }
    }
}
