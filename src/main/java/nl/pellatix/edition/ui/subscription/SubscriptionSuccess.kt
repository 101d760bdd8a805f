/*
 * A single stateless SubscriptionViewState, so every success is the same instance.
 */
package nl.pellatix.edition.ui.subscription

object SubscriptionSuccess : SubscriptionViewState()
