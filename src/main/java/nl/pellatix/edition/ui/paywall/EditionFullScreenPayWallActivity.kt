package nl.pellatix.edition.ui.paywall

/**
 * The tablet edition's full-screen pay wall: all behaviour comes from FullScreenPayWallActivity.
 */
class EditionFullScreenPayWallActivity : FullScreenPayWallActivity()
