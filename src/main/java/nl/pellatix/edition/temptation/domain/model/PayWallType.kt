package nl.pellatix.edition.temptation.domain.model

/**
 * How a paywall is presented (see PayWallPresenter).
 */
enum class PayWallType { Popup, Overlay, Toast, PayWall, FullScreen, Invalid }
