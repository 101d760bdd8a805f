/*
 * Keeps the app properties of a ReactRootView up to date by reading the current bundle (or a new
 * empty one), letting a caller change it, then assigning it back. Both the loading flag and the
 * archive list go through that one read-change-assign path.
 */
package nl.pellatix.edition.ui.tabletedition

import android.os.Bundle
import com.facebook.react.ReactRootView
import java.util.Date
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem

/**
 * Helper class to wrap setting properties to the ReactRootView
 */
internal class ReactHelper(val view: ReactRootView) {

    fun getProps(): Bundle {
        // With no properties set yet, an empty bundle is returned, so setProps always has
        // something to change.
        return view.appProperties ?: Bundle()
    }

    fun setProps(block: (Bundle) -> Unit) {
        val bundle = getProps()
        block(bundle)
        // The changed bundle is assigned back so the root view receives the new properties.
        view.appProperties = bundle
    }

    fun parseToItemBundle(item: EditionArchiveItem, isLocallyAvailable: Boolean, dateFormatter: (Date) -> String): Bundle {
        val bundle = Bundle()
        // A non-null titleOverride takes the place of the item's own title.
        bundle.putString("title", item.titleOverride ?: item.title)
        bundle.putString("issueDate", dateFormatter(item.issueDate))
        bundle.putString("identifier", item.id)
        bundle.putBoolean("isOfflineAvailable", isLocallyAvailable)
        return bundle
    }

    fun setLoading(loading: Boolean) {
        setProps {
            it.putBoolean("isLoading", loading)
        }
    }

    fun setData(data: Map<EditionArchiveItem, Boolean>,
                currentEditionId: String?,
                dateFormatter: (Date) -> String) {

        setProps {
            // Each item becomes its own bundle, with its Boolean as the offline flag, in the map's
            // iteration order.
            val bundleItems = data.map { parseToItemBundle(it.key, it.value, dateFormatter) }
            val arr = bundleItems.toTypedArray()
            it.putParcelableArray("editionReferences", arr)
            it.putString("currentlyOpenedEditionIdentifier", currentEditionId)
            it.putBoolean("isLoading", false)
        }
    }

    companion object
}
