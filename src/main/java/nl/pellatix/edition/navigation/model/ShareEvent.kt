package nl.pellatix.edition.navigation.model

import nl.pellatix.edition.viewdata.ViewDataString

/**
 * What a share button shares, or that there is nothing to share.
 */
sealed class ShareEvent {
    data class ViewData(val shareTitle: ViewDataString, val shareMessage: ViewDataString) : ShareEvent()
    data object Unavailable : ShareEvent()
}
