/*
 * Defines what a content-blocker screen needs: a navigation handler, an analytics handler, an exit
 * animation and warning logging. of reads the original intent from the activity's extras and lets
 * AppFeatureProvider choose between two implementations. The two differ in exit animation and in
 * the subscription and subscription-info activities they give the navigation handler. Each builds
 * its handler and analytics on first use and reuses them afterwards.
 */
package nl.pellatix.edition.ui.contentblocker

import android.content.Intent

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.ui.auth.LoginActivity
import nl.pellatix.edition.ui.subscription.EditionSubscriptionActivity
import nl.pellatix.edition.ui.subscription.LiveSubscriptionActivity
import nl.pellatix.seduction.sdk.SeductionSdk
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerActivity

interface ContentBlockerActivityDelegate {

    fun getNavigationHandler(): SelectivesContentBlockerNavigationHandler
    /**
     * By default this returns the getNavigationHandler object, so the SDK and the lifecycle
     * observer share one handler when the implementation caches it.
     */
    val contentBlockerNavigationHandler: SeductionSdk.ContentBlockerNavigationHandler get() = getNavigationHandler()

    fun getExitAnim(): Int
    val contentBlockerAnalytics: SeductionSdk.ContentBlockerAnalytics

    /**
     * The warning is logged only when a Tolbaaken logger is installed.
     */
    fun logWarning(message: String, t: Throwable?) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, message, t, TolbaakenLogLevel.Warn) }
    }

    companion object {

        fun of(activity: ContentBlockerActivity): ContentBlockerActivityDelegate {
            // A missing intent or a missing PARAM_ORIGINAL_INTENT extra throws
            // IllegalArgumentException, so of must only be used for activities launched with that
            // extra.
            val intent = activity.intent?.getParcelableExtra<Intent>("PARAM_ORIGINAL_INTENT")
                ?: throw IllegalArgumentException("Activity does not have expected extras")

            // Both candidates are built before conditional chooses; this stays cheap because their
            // handlers are created only on first access.
            return AppFeatureProvider.getInstance(activity).conditional(
                ContentBlockerActivityDelegateLiveImpl(activity, intent),
                ContentBlockerActivityDelegateEditionImpl(activity, intent)
            )
        }
    }

    class ContentBlockerActivityDelegateLiveImpl(
        val activity: ContentBlockerActivity,
        val intent: Intent
    ) : ContentBlockerActivityDelegate {

        /**
         * finish uses this as the closing transition: a slide out to the right here and a slide to
         * the bottom in the other implementation.
         */
        override fun getExitAnim(): Int = be.pellatix.android.news.mobilepa.R.anim.slide_out_to_right

        /**
         * Built on the first getNavigationHandler call and reused afterwards, so later calls get
         * the same instance.
         */
        private val navigationHandlerLazy = lazy {
            ContentBlockerNavigationHandler(
                loginActivityClass = LoginActivity::class,
                subscriptionActivity = EditionSubscriptionActivity::class,
                subscriptionInfoActivity = EditionSubscriptionInfoActivity::class,
                activity = activity,
                originalIntent = intent
            )
        }

        override fun getNavigationHandler() = navigationHandlerLazy.value

        /**
         * The analytics dispatcher is looked up with the application context on first access, not
         * when the delegate is built.
         */
        private val contentBlockerAnalyticsLazy = lazy {
            SelectivesContentBlockerAnalyticsHandlerImpl(
                ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(activity.applicationContext)
            )
        }

        override val contentBlockerAnalytics get() = contentBlockerAnalyticsLazy.value
    }

    class ContentBlockerActivityDelegateEditionImpl(
        val activity: ContentBlockerActivity,
        val intent: Intent
    ) : ContentBlockerActivityDelegate {

        override fun getExitAnim(): Int = be.pellatix.android.news.mobilepa.R.anim.slide_out_to_bottom

        /**
         * Same wiring as the other implementation, but with the other pair of subscription
         * activities.
         */
        private val navigationHandlerLazy = lazy {
            ContentBlockerNavigationHandler(
                loginActivityClass = LoginActivity::class,
                subscriptionActivity = LiveSubscriptionActivity::class,
                subscriptionInfoActivity = LiveSubscriptionInfoActivity::class,
                activity = activity,
                originalIntent = intent
            )
        }

        override fun getNavigationHandler() = navigationHandlerLazy.value

        /**
         * Built on first access, like its counterpart above.
         */
        private val contentBlockerAnalyticsLazy = lazy {
            SelectivesContentBlockerAnalyticsHandlerImpl(
                ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(activity.applicationContext)
            )
        }

        override val contentBlockerAnalytics get() = contentBlockerAnalyticsLazy.value
    }
}
