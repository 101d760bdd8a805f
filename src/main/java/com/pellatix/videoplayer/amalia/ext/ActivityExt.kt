/*
 * Filters the views that getAllViews returns from the activity's content root with a predicate,
 * keeping that traversal order.
 */
package com.pellatix.videoplayer.amalia.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup

fun Activity.getAndroidContentRoot() : ViewGroup {
	val vg = findViewById<View>(android.R.id.content) as ViewGroup
	return vg
}
fun Activity.findViewsBySelector(filter: (View) -> Boolean) : List<View> {
	val allViews = getAndroidContentRoot().getAllViews()
	val results = arrayListOf<View>()

	allViews.forEach {
		if (filter(it)) { results.add(it) }
	}

	return results
}
