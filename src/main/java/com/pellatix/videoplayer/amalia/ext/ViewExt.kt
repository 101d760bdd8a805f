/*
 * Replaces a view's layout params with whatever the update lambda returns.
 */
package com.pellatix.videoplayer.amalia.ext

import android.view.View
import android.view.ViewGroup

fun View.updateLayoutParams(update: (params: ViewGroup.LayoutParams) -> ViewGroup.LayoutParams) {
    val lp = layoutParams
    layoutParams = update(lp)
}
