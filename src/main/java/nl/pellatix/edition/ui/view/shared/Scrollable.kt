package nl.pellatix.edition.ui.view.shared

/**
 * Something with scrollable content that can be scrolled back to the top
 */
interface Scrollable {

    fun scrollToTop()
}
