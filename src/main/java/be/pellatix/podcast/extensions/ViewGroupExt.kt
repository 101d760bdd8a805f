/*
 * Replaces all existing children with the given view, making it the sole child.
 */
package be.pellatix.podcast.extensions

import android.view.View
import android.view.ViewGroup

fun ViewGroup.setChildView(view: View) {
    removeAllViews()
    addView(view)
}
