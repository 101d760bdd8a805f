/*
 * Forwards submitted SearchView queries to a handler, replacing any query listener set earlier.
 */
package nl.pellatix.edition.legacy.util

import androidx.appcompat.widget.SearchView

fun SearchView.onSubmit(onSumbitHandler: (String) -> Unit) {
	setOnQueryTextListener(object : SearchView.OnQueryTextListener {
		override fun onQueryTextSubmit(query: String): Boolean {
			onSumbitHandler(query)
			// Returning false lets the SearchView still run its default submit action after the
			// handler.
			return false
		}

		override fun onQueryTextChange(newText: String): Boolean {
			return false
		}
	})
}
