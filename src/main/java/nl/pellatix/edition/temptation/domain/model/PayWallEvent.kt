package nl.pellatix.edition.temptation.domain.model

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import nl.pellatix.edition.temptation.presentation.PayWallRouter

/**
 * What a user asked for on a paywall; the screen hands it to [PayWallRouter].
 */
sealed class PayWallEvent : PayWallRouter.Destination {
    data class Subscribe(val url: String?, val values: Map<String, String>) : PayWallEvent()
    data class Navigate(val url: String?) : PayWallEvent()
    object Login : PayWallEvent()
    object ShowSubscriptionInfo : PayWallEvent()
    data class OpenUrl(val url: String?) : PayWallEvent()

    companion object {
        /** Null for a dismiss, which the presenter handles itself. */
        fun of(action: Action): PayWallEvent? = when (action.type) {
            ActionType.startSubscription -> Subscribe(action.url, action.values)
            ActionType.navigate -> Navigate(action.url)
            ActionType.login -> Login
            ActionType.linkSubscription -> ShowSubscriptionInfo
            ActionType.openUrl -> OpenUrl(action.url)
            ActionType.dismiss -> null
        }
    }
}
