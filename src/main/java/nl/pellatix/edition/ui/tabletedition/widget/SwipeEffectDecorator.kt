/*
 * Contract for objects that draw extra graphics onto a SwipeEffectDecoratorLayer's canvas.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.graphics.Canvas

interface SwipeEffectDecorator {
    fun drawDecorations(container: SwipeEffectDecoratorLayer, canvas: Canvas)
    fun setParentContainer(parentContainer: SwipeEffectDecoratorLayer)
}
