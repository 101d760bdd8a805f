/*
 * A separate activity type that adds nothing to SubscriptionActivity's behaviour.
 */
package nl.pellatix.edition.ui.subscription

class LiveSubscriptionActivity : SubscriptionActivity()
