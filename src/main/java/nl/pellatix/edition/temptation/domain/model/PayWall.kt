package nl.pellatix.edition.temptation.domain.model

import com.pellatix.temptationsdk.viewEngine.TemptationView

/**
 * A paywall ready to present: its type, whether the user may dismiss it, whether it blocks the
 * content, and its view.
 */
class PayWall(
    val canBeDismissed: Boolean,
    val isBlocker: Boolean,
    payWallType: PayWallType,
    val view: TemptationView,
) {
    val type: PayWallType = payWallType
}
