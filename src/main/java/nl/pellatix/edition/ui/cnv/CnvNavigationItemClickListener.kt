package nl.pellatix.edition.ui.cnv

/**
 * The host of CnvNavigationFragment: told which page was picked from the page list.
 */
interface CnvNavigationItemClickListener {
    fun onItemClicked(pageNumber: Int)
}
