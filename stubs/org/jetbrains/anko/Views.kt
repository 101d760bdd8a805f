// Stand-in for Anko's view helpers and layout DSL (org.jetbrains.anko:anko-commons and anko-sdk25, not served).
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

/** A ViewManager that knows its Context; the views built in it are handed to [onAdd]. */
class AnkoContext(val ctx: Context, private val onAdd: (View) -> Unit) : ViewManager {
    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        params?.let { view.layoutParams = it }
        onAdd(view)
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    override fun removeView(view: View) = Unit
}

fun AlertBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    AnkoContext(ctx) { customView = it }.dsl()
}

fun ViewManager.linearLayout(init: LinearLayout.() -> Unit): LinearLayout {
    val context = when (this) {
        is AnkoContext -> ctx
        is ViewGroup -> context
        else -> throw IllegalStateException("$this is no view container")
    }
    return LinearLayout(context).apply(init).also { addView(it, it.layoutParams) }
}

/**
 * Reading backgroundColor throws UnsupportedOperationException in this stub, while Anko's getter
 * throws AnkoException. Setting it calls setBackgroundColor, as in Anko.
 */
var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("backgroundColor has no getter")
    set(value) = setBackgroundColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var TextView.textResource: Int
    get() = throw UnsupportedOperationException("textResource has no getter")
    set(value) = setText(value)

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun View.dimen(resource: Int): Int = context.dimen(resource)
