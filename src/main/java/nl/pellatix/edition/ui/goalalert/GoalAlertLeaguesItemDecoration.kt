/*
 * Draws a one-pixel light grey line under each visible RecyclerView item, in a gap that
 * getItemOffsets reserves below every item. onDraw hands off to drawHorizontal, which first clips
 * to the list's padding when clipToPadding is set. The item at adapter position 0 gets a
 * full-width line. Every later item's line is inset by 16dp on both sides.
 */
package nl.pellatix.edition.ui.goalalert

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 *  Divider between leagues.
 */
class GoalAlertLeaguesItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = Color.rgb(230, 230, 230)
        isAntiAlias = true
    }

    /**
     * 16dp in pixels, truncated by toInt; at density 2.0 this is 32 px.
     */
    private val dp16 = (context.resources.displayMetrics.density * 16).toInt()

    /**
     * Divider thickness in pixels, shared by the reserved offset and the drawn rect so the line
     * exactly fills the gap.
     */
    private val height = 1

    /**
     * Reused on every draw call so no Rect is allocated per frame.
     */
    private val drawRect = Rect()

    private val mBounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no decorated bounds to measure, so nothing is drawn.
        if (parent.layoutManager == null) {
            return
        }
        drawHorizontal(c, parent)
    }

    fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        // The save/restore pair keeps the padding clip from leaking into later drawing on the same
        // canvas.
        canvas.save()

        if (parent.clipToPadding) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val clipTop = parent.paddingTop
            val clipBottom = parent.height - parent.paddingBottom
            canvas.clipRect(left, clipTop, right, clipBottom)
        }

        val childCount = parent.childCount
        val manager = parent.layoutManager
        if (manager != null) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                manager.getDecoratedBoundsWithMargins(child, mBounds)

                // The right edge comes from the decorated bounds shifted by any horizontal
                // translation; left is that minus the child width, so with right 1080 and width
                // 1080, left is 0 and an inset line at density 2 runs 32..1048.
                val right = mBounds.right + child.translationX.roundToInt()
                val left = right - child.width
                // The first divider spans the full width, the others are inset
                if (parent.getChildAdapterPosition(child) == 0) {
                    // child.bottom is the top of the reserved gap, so the line occupies exactly
                    // the offset added below the item.
                    drawRect.set(left, child.bottom, right, child.bottom + height)
                } else {
                    drawRect.set(left + dp16, child.bottom, right - dp16, child.bottom + height)
                }
                canvas.drawRect(drawRect, paint)
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Reserves the divider height under every item, including the last one.
        outRect.set(0, 0, 0, height)
    }
}
