/*
 * A View that draws nothing of its own and lets each registered SwipeEffectDecorator paint onto
 * its canvas in the order it was added, so later decorators paint over earlier ones.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class SwipeEffectDecoratorLayer(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    val decorators = ArrayList<SwipeEffectDecorator>()

    /**
     * Passes this layer to the decorator, then invalidates so the new decorator is drawn on the
     * next frame.
     */
    fun addDecorator(decorator: SwipeEffectDecorator) {
        decorators.add(decorator)
        decorator.setParentContainer(this)
        invalidate()
    }

    /**
     * Invalidates after every layout pass so decorations are redrawn for the new bounds.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An index loop walks the list without creating an iterator on each frame.
        for (i in 0 until decorators.size) {
            decorators[i].drawDecorations(this, canvas)
        }
    }
}
