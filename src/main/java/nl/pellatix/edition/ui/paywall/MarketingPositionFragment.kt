/*
 * Lets a host register a Boolean-taking dismiss callback on a marketing-position fragment.
 */
package nl.pellatix.edition.ui.paywall

interface MarketingPositionFragment {
    fun setDismissHandler(dismissHandler: (Boolean) -> Unit)
}
