/*
 * Draws a shadow image along the bottom edge of a scroll view's visible area whenever more content
 * lies below. The shadow bitmap is built once, on the first draw, and is painted over the children
 * on every frame.
 */
package nl.pellatix.edition.util.shadowscrollview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ScrollView

import androidx.core.graphics.drawable.toBitmap

import be.pellatix.android.news.mobilepa.R

class ShadowScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val shadowHeightDp = 20f

    /**
     * On first use the drawable is rendered as a square bitmap of its intrinsic width, then
     * stretched to the view's current width and 20 dp of height. Later size changes do not rebuild
     * it.
     */
    private val scale by lazy {
        resources.getDrawable(R.drawable.scroll_shadow, null)
            .run {
                Bitmap.createScaledBitmap(
                    toBitmap(intrinsicWidth, intrinsicWidth),
                    right - left,
                    convertToPixels(shadowHeightDp),
                    true,
                )
            }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (canvas != null && canScrollVertically(1)) {
            canvas.save()
            // The canvas is in content coordinates, so shifting it by scrollY makes height -
            // scale.height the bottom of the viewport.
            canvas.translate(
                0f,
                scrollY.toFloat(),
            )
            canvas.drawBitmap(
                scale,
                0f,
                (0f + height - scale.height),
                null,
            )
            canvas.restore()
        }
    }

    /**
     * Truncates: 20 dp at density 2.625 gives 52.5, returned as 52.
     */
    fun convertToPixels(heightInDp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightInDp,
            resources.displayMetrics,
        ).toInt()
    }
}
