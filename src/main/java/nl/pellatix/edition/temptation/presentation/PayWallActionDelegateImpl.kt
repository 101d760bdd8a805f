package nl.pellatix.edition.temptation.presentation

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import nl.pellatix.edition.temptation.domain.model.PayWallEvent

/**
 * Hands a paywall's actions to the screen; a dismiss hides the paywall when it may be dismissed
 * ([isModal]).
 */
class PayWallActionDelegateImpl(
    private val isModal: Boolean,
    private val onPayWallEvent: (PayWallEvent) -> Unit,
    private val onDismiss: () -> Unit,
) : ActionDelegate {
    override fun onActionEvent(action: Action) {
        val event = PayWallEvent.of(action)
        if (event != null) {
            onPayWallEvent(event)
        } else if (isModal) {
            onDismiss()
        }
    }
}
