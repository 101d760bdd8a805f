/*
 * Gives a list of items and builds the view for the item at a given position inside a container.
 */
package nl.pellatix.edition.ui.view.shared.bottomnav

import android.view.View
import android.view.ViewGroup

internal interface ItemAdapter<T> {

    val items: List<T>

    fun createItemView(container: ViewGroup, position: Int): View
}
