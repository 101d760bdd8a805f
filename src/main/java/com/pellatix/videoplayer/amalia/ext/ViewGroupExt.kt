package com.pellatix.videoplayer.amalia.ext

import android.view.View
import android.view.ViewGroup

// Updating layout of VGs
fun ViewGroup.updateLayoutParams(update: (params: ViewGroup.LayoutParams) -> ViewGroup.LayoutParams) {
    val lp = layoutParams
    layoutParams = update(lp)
}

// Measure and lay out every child at the exact size of this ViewGroup
fun ViewGroup.forceLayoutChildren() {
	// Uses this group's last measured size, so it must already be measured.
	val childrenCount: Int = getChildCount()
	if (childrenCount > 0) {
		for (i in 0 until childrenCount) {
			val child: View = getChildAt(i)
			child.measure(
				View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.EXACTLY)
			)
			// Every child sits at this group's top-left corner.
			child.layout(0, 0, child.measuredWidth, child.measuredHeight)
		}
	}
}

// Get all views nested in a ViewGroup
fun ViewGroup.getAllViews(): MutableList<View> {
	// The group itself comes first, then its nested groups, depth first.
	val results = arrayListOf<View>()
	results.add(this)
	val childrenCount: Int = getChildCount()
	if (childrenCount > 0) {
		for (i in 0 until childrenCount) {
			if (this.getChildAt(i) is ViewGroup) {
				val child: ViewGroup = getChildAt(i) as ViewGroup
				results.addAll(child.getAllViews())
			}
		}
	}

	return results
}
