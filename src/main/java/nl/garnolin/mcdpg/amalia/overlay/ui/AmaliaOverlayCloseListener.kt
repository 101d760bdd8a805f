package nl.garnolin.mcdpg.amalia.overlay.ui

/**
 * The host of an overlay, told when the overlay's close button is pressed or its sheet dismissed.
 */
interface AmaliaOverlayCloseListener {
    fun onOverlayCloseClicked()
}
