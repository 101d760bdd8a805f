package nl.pellatix.edition.push.domain.model

/**
 * Whether the user gets the pushes of a category; None when there is no category to follow.
 */
sealed class SubscriptionState {
    data object None : SubscriptionState()
    data class Subscribed(val id: String) : SubscriptionState()
    data class NotSubscribed(val id: String) : SubscriptionState()
}
