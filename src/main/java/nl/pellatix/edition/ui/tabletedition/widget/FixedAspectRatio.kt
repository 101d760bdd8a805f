/*
 * Measures a FrameLayout from its height alone: when fixedAspect is on, it forces a width of
 * height × 4/3. Both measure specs become EXACTLY, so the width the parent offered is ignored. The
 * fixedAspect flag comes from styled attribute index 0 and defaults to true. The top-level helpers
 * use the same ratio so that other code can compute the gutter beside a view of that width.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import nl.pellatix.edition.R

/**
 * A FrameLayout that adjusts its width to always be [FIXED_ASPECT_RATIO] times as large as its height.
 */
class FixedAspectRatio : FrameLayout {

    var fixedAspect: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * This constructor reads no attributes, so fixedAspect stays true.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttr(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, attributeSetId: Int) : super(context, attrs, attributeSetId) {
        initAttr(context, attrs, attributeSetId)
    }

    private fun initAttr(context: Context, attrs: AttributeSet, attributeSetId: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatio, attributeSetId, 0)
        fixedAspect = array.getBoolean(0, fixedAspect)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fixedAspect) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // Truncates: a height of 600 gives a width of 800, and 601 gives 801.
            val fixedWidth = getFixedWidth(height)
            val widthMeasureSpecFixed = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY)
            val heightMeasureSpecFixed = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpecFixed, heightMeasureSpecFixed)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}

fun getGutterRight(screenView: View): Int {
    val fixedWidth = getFixedWidth(screenView.height)
    // Half the width left over, e.g. 1280 × 600 → 800 wide → (1280 − 800) / 2 = 240. The result is
    // negative when the fixed width is wider than the view.
    return (screenView.width - fixedWidth) / 2
}

fun getFixedWidth(height: Int): Int = (height * FIXED_ASPECT_RATIO).toInt()

/**
 * Using a float avoids integer division, which would make the ratio 1.
 */
private const val FIXED_ASPECT_RATIO = 4.toFloat() / 3
