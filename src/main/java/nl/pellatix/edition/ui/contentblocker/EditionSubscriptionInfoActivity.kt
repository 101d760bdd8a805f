/*
 * SubscriptionInfoActivity subclass with no members of its own; all behaviour is inherited.
 */
package nl.pellatix.edition.ui.contentblocker

import nl.pellatix.seduction.ui.subscription.SubscriptionInfoActivity

class EditionSubscriptionInfoActivity : SubscriptionInfoActivity()
