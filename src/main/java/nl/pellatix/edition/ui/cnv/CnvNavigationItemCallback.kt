package nl.pellatix.edition.ui.cnv

/**
 * Taps on a page thumbnail of the CNV page list (list_item_cnv_navigation binds it).
 */
interface CnvNavigationItemCallback {
    fun onThumbnailItemClicked(pageNumber: Int)
}
