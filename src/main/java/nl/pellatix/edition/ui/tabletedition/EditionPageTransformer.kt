/*
 * Gives the edition pager a masked swipe when onSwiping has switched the mask on: pages hold still
 * while a clip edge sweeps across them instead of sliding. Otherwise pages render normally.
 */
package nl.pellatix.edition.ui.tabletedition

import android.graphics.Rect
import android.view.View

import androidx.viewpager.widget.ViewPager

import nl.pellatix.edition.ui.tabletedition.widget.SwipeEffect

class EditionPageTransformer : ViewPager.PageTransformer, SwipeEffect {

    var maskEnabled = false

    private var isMaskActive = false

    private val clipRect = Rect()

    override fun onSwiping(effectProgress: SwipeEffect.EffectProgress) {
        // Must be set before pages are transformed; a swipe started by a tap never uses the mask.
        isMaskActive = maskEnabled && effectProgress.useMask && effectProgress.fromTap.not()
    }

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
            }
            position <= 1 -> { // [-1,1]
                page.alpha = 1F

                if (isMaskActive) {

                    // Cancels the pager's scroll offset. Example: a width of 1000 at position 0.25
                    // gives translationX -250 and a clip of 250..1000. At position -0.5 the page
                    // keeps its left 500 px.
                    page.translationX = -position * pageWidth

                    if (position > 0) {
                        clipRect.set((pageWidth * position).toInt(), 0, pageWidth, page.height)
                    } else {
                        clipRect.set(0, 0, (pageWidth * (position + 1)).toInt(), page.height)
                    }

                    page.clipBounds = clipRect
                } else {

                    page.translationX = 0F
                    page.clipBounds = null
                }
            }
        }

    }

}
