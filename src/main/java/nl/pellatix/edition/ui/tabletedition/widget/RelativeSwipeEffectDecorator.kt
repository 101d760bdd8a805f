/*
 * Base class for decorations that a SwipeEffectDecoratorLayer draws at the on-screen position of
 * another view. drawDecorations moves the canvas by the offset between that view and the layer,
 * lets the subclass draw in the view's own coordinates, and then moves the canvas back. If no view
 * is set, nothing is drawn.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.graphics.Canvas
import android.view.View

abstract class RelativeSwipeEffectDecorator(private var relativeTo: View? = null) : SwipeEffectDecorator {

    private var parentContainer: SwipeEffectDecoratorLayer? = null

    override fun setParentContainer(parentContainer: SwipeEffectDecoratorLayer) {
        this.parentContainer = parentContainer
    }

    abstract fun drawViewDecorations(canvas: Canvas)

    fun setRelativeTo(relativeTo: View?) {
        this.relativeTo = relativeTo
    }

    /**
     * Does nothing until setParentContainer has been called.
     */
    fun invalidate() {
        parentContainer?.invalidate()
    }

    override fun drawDecorations(container: SwipeEffectDecoratorLayer, canvas: Canvas) {
        relativeTo?.apply {
            getLocationOnScreen(positionInts)
            val childX = positionInts[0]
            val childY = positionInts[1]
            container.getLocationOnScreen(positionInts)
            val parentX = positionInts[0]
            val parentY = positionInts[1]
            canvas.translate((childX - parentX).toFloat(), (childY - parentY).toFloat())
            drawViewDecorations(canvas)
            // Undoes the translation so that later drawing on the same canvas is not shifted.
            canvas.translate((-(childX - parentX)).toFloat(), (-(childY - parentY).toFloat()))
        }
    }

    /**
     * Shared buffer reused for both location lookups.
     */
    private val positionInts = IntArray(2)
}
