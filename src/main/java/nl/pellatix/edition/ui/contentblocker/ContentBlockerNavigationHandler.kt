/*
 * Concrete navigation handler that takes the login, subscription and subscription-info activity
 * classes as KClass constructor arguments and hands them to the base class as Java classes, which
 * the base class uses to start the matching activity for each flow.
 */
package nl.pellatix.edition.ui.contentblocker

import android.content.Intent
import nl.pellatix.edition.ui.auth.LoginActivity
import nl.pellatix.edition.ui.subscription.SubscriptionActivity
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerActivity
import nl.pellatix.seduction.ui.subscription.SubscriptionInfoActivity
import kotlin.reflect.KClass

class ContentBlockerNavigationHandler(
        private val loginActivityClass: KClass<LoginActivity>,
        private val subscriptionActivity: KClass<out SubscriptionActivity>,
        private val subscriptionInfoActivity: KClass<out SubscriptionInfoActivity>,
        activity: ContentBlockerActivity, originalIntent: Intent) :
        SelectivesContentBlockerNavigationHandler(activity, originalIntent) {

    override fun getLoginActivityClass() = loginActivityClass.java
    override fun getSubscriptionInfoActivityClass() = subscriptionInfoActivity.java
    override fun getSubscriptionActivityClass() = subscriptionActivity.java
}
