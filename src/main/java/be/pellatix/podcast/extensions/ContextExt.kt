/*
 * Looks up drawables and colors via ContextCompat, and finds a context's LifecycleOwner by
 * unwrapping ContextWrapper base contexts.
 */
package be.pellatix.podcast.extensions

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

fun Context.getCompatDrawable(@DrawableRes res: Int): Drawable {
    // A null drawable falls back to an empty ColorDrawable.
    return ContextCompat.getDrawable(this, res) ?: ColorDrawable()
}

fun Context.getCompatColor(@ColorRes res: Int): Int {
    return ContextCompat.getColor(this, res)
}

fun Context.getLifecycleOwner(): LifecycleOwner {
    var context = this
    // Every non-owner layer is cast to ContextWrapper, so the chain must reach an owner.
    while (context !is LifecycleOwner) {
        context = (context as ContextWrapper).baseContext
    }
    return context
}
