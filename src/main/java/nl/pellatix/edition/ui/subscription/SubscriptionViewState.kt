package nl.pellatix.edition.ui.subscription

/**
 * What the subscription screen reached; [SubscriptionSuccess] is a subscription taken.
 */
abstract class SubscriptionViewState
