/*
 * Draws a segmented progress bar above the items of a horizontally scrolling RecyclerView, with
 * one segment per adapter item. The constructor reads an outer indicator style and then two nested
 * styles, one for active and one for inactive segments, and stores them as fixed pixel sizes.
 * onDrawOver splits the padded width into equal slots and paints every slot in the inactive color.
 * It then paints active slots up to a right edge that eases back as the last visible item scrolls.
 * getItemOffsets reserves the band at the top of each item where the bar is drawn.
 */
package nl.pellatix.edition.ui.eom

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilepa.R
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.R.styleable

/**
 * colorActive and colorInactive are read on every draw, so a change takes effect on the next
 * redraw; both default to 0, which is a fully transparent ARGB color.
 */
internal class LinePagerIndicatorDecoration(
    context: Context,
    var colorActive: Int = 0,
    var colorInactive: Int = 0
) : RecyclerView.ItemDecoration() {

    private val height: Float
    private val paddingLeft: Float
    private val paddingRight: Float
    private val activeIndicatorHeight: Float
    private val activeIndicatorPaddingLeft: Float
    private val activeIndicatorPaddingRight: Float
    private val activeIndicatorPaddingTop: Float
    private val inactiveIndicatorHeight: Float
    private val inactiveIndicatorPaddingLeft: Float
    private val inactiveIndicatorPaddingRight: Float
    private val inactiveIndicatorPaddingTop: Float
    private val interpolator: Interpolator
    private val paint: Paint

    init {
        // Four dp converted to pixels with the system display density; this is used when the outer
        // style gives no height.
        val defaultHeight = 4 * Resources.getSystem().displayMetrics.density
        val style = context.obtainStyledAttributes(
            R.style.Eom_Feed_Section_Indicator,
            styleable.EomIndicatorStyle
        )
        // The outer style names two further style resources, which are read below with the
        // EomIndicator styleable; when it names none, the default active and inactive styles are
        // used.
        val activeStyleId = style.getResourceId(
            3,
            R.style.Eom_Feed_Section_Indicator_DefaultActive
        )
        val inactiveStyleId = style.getResourceId(
            4,
            R.style.Eom_Feed_Section_Indicator_DefaultInactive
        )

        height = style.getDimension(2, defaultHeight)
        paddingLeft = style.getDimension(0, 0f)
        paddingRight = style.getDimension(1, 0f)

        Tolbaaken.log(
            "Got style: activeStyleId: $activeStyleId, " +
                "inactiveStyleId: $inactiveStyleId, " +
                "height: $height",
            logLevel = TolbaakenLogLevel.Debug
        )

        // Each TypedArray is recycled right after its values are copied into fields, so it must
        // not be read after this point.
        style.recycle()
        val activeStyle = context.obtainStyledAttributes(
            activeStyleId,
            styleable.EomIndicator
        )
        activeIndicatorHeight = activeStyle.getDimension(3, 0f)
        activeIndicatorPaddingLeft = activeStyle.getDimension(0, 0f)
        activeIndicatorPaddingRight = activeStyle.getDimension(2, 0f)
        activeIndicatorPaddingTop = activeStyle.getDimension(1, 0f)

        Tolbaaken.log(
            "Got style: activeIndicatorHeight: $activeIndicatorHeight, " +
                "activeIndicatorPaddingLeft: $activeIndicatorPaddingLeft, " +
                "activeIndicatorPaddingRight: $activeIndicatorPaddingRight, " +
                "activeIndicatorPaddingTop: $activeIndicatorPaddingTop",
            logLevel = TolbaakenLogLevel.Debug
        )
        activeStyle.recycle()

        val inactiveStyle = context.obtainStyledAttributes(
            inactiveStyleId,
            styleable.EomIndicator
        )

        inactiveIndicatorHeight = inactiveStyle.getDimension(3, 0f)
        inactiveIndicatorPaddingLeft = inactiveStyle.getDimension(0, 0f)
        inactiveIndicatorPaddingRight = inactiveStyle.getDimension(2, 0f)
        inactiveIndicatorPaddingTop = inactiveStyle.getDimension(1, 0f)

        Tolbaaken.log(
            "Got style: inactiveIndicatorHeight: $inactiveIndicatorHeight, " +
                "inactiveIndicatorPaddingLeft: $inactiveIndicatorPaddingLeft, " +
                "inactiveIndicatorPaddingRight: $inactiveIndicatorPaddingRight, " +
                "inactiveIndicatorPaddingTop: $inactiveIndicatorPaddingTop",
            logLevel = TolbaakenLogLevel.Debug
        )
        inactiveStyle.recycle()

        interpolator = AccelerateDecelerateInterpolator()

        // Both draw methods share this single Paint and set its color before each rect, so the
        // draw order decides which color a rect gets.
        paint = Paint().apply {
            strokeCap = Paint.Cap.SQUARE
            this.style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private fun drawInactiveIndicator(c: Canvas, start: Float, end: Float) {
        paint.color = colorInactive
        c.drawRect(
            start,
            inactiveIndicatorPaddingTop,
            end,
            inactiveIndicatorPaddingTop + inactiveIndicatorHeight,
            paint
        )
    }

    private fun drawActiveIndicator(c: Canvas, start: Float, end: Float) {
        paint.color = colorActive
        c.drawRect(
            start,
            activeIndicatorPaddingTop,
            end,
            activeIndicatorPaddingTop + activeIndicatorHeight,
            paint
        )
    }

    /**
     * Shifts the canvas, runs block, then shifts it back, so an early return@translate inside
     * block still leaves the canvas as it was.
     */
    fun Canvas.translate(dx: Float, dy: Float, block: () -> Unit) {
        translate(dx, dy)
        block()
        translate(-dx, -dy)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter!!.itemCount

        // Width of one segment slot; for example, a 1000 px list with 20 px padding on each side
        // and 4 items gives 240 px.
        val partSize = (parent.width - (paddingLeft + paddingRight)) / state.itemCount

        // Only a LinearLayoutManager is handled; with any other layout manager nothing is drawn.
        val lm = parent.layoutManager as? LinearLayoutManager ?: return

        c.translate(paddingLeft, 0f) {
            // The last visible item decides the active range; if its left edge lies further right
            // than its own width, the item before it is used instead, and a missing view ends
            // drawing.
            var position = lm.findLastVisibleItemPosition()
            var lastVisibleView = lm.findViewByPosition(position) ?: return@translate

            if (lastVisibleView.left > lastVisibleView.width) {
                position--
                lastVisibleView = lm.findViewByPosition(position) ?: return@translate
            }

            val itemSize = lastVisibleView.width
            val itemRight = lastVisibleView.right
            val itemWidth = partSize

            // Each segment's drawn length is its slot minus its own left and right padding, worked
            // out separately for the active and inactive styles.
            val activeItemSize = itemWidth - (activeIndicatorPaddingLeft + activeIndicatorPaddingRight)
            val inactiveItemSize = itemWidth - (inactiveIndicatorPaddingLeft + inactiveIndicatorPaddingRight)

            /**
             * draw background for all the inactive indicators
             */
            for (i in 0..itemCount - 1) {
                val start = partSize * i + inactiveIndicatorPaddingLeft
                val end = start + inactiveItemSize
                drawInactiveIndicator(c, start, end)
            }

            // Right end of the active segment at position; with partSize 240, no padding and
            // position 2, this gives 720, so three segments are filled.
            val activeEnd = position * partSize + activeIndicatorPaddingLeft + activeItemSize

            val distanceScroll = itemRight - itemSize - paddingLeft

            /**
             * right edge of the active indicators, following the scroll progress
             */
            val rawPercentage = if (itemRight < itemSize) 0f else distanceScroll / itemSize
            val activeScrollerRight = activeEnd - (interpolator.getInterpolation(rawPercentage) * activeItemSize)

            /**
             * draw active indicators
             */
            for (i in 0..itemCount - 1) {
                val start = partSize * i + activeIndicatorPaddingLeft
                // Segment starts grow with i, so the first segment that starts past the moving
                // edge ends the loop.
                if (start > activeScrollerRight) break
                val end = start + activeItemSize
                // While the list can still scroll right, the last active segment is cut at the
                // moving edge; once it cannot, every segment that started is drawn in full.
                if (parent.canScrollHorizontally(1)) {
                    drawActiveIndicator(c, start, end.coerceAtMost(activeScrollerRight))
                } else {
                    drawActiveIndicator(c, start, end)
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets a top offset of height, which leaves room for the bar drawn near y = 0
        // in onDrawOver.
        outRect.top = height.toInt()
    }
}
