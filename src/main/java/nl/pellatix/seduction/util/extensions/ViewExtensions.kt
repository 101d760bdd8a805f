/*
 * Shows a view, or removes it from layout without keeping its space.
 */
package nl.pellatix.seduction.util.extensions

import android.view.View

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
