/*
 * Context extensions that read the status bar and display heights in pixels and find the Activity
 * behind a wrapped Context. They also run a block on styled attributes, recycling the array
 * afterwards.
 */
package nl.pellatix.edition.util.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.graphics.Point
import android.view.WindowManager

val Context.statusBarHeight: Int
    get() {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is absent, so the height falls back to 0.
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

val Context.displayHeight: Int
    get() {
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        display.getSize(point)
        return point.y
    }

val Context.parentActivity: Activity?
    get() {
        var context = this
        // Unwraps baseContext one step at a time; a chain that ends in a non-wrapper gives null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

/**
 * @param attrs IntArray
 *
 * @param block Scope function
 */
inline fun <T> Context.useStyledAttributes(attrs: IntArray, block: TypedArray.() -> T): T {
    val array = obtainStyledAttributes(attrs)
    return array.let(block).also { array.recycle() }
}
