/*
 * Abstract content-blocker navigation handler: each handle method records the sub-flow it opens in
 * subNavigationState, then starts the matching screen, with subclasses supplying the activity
 * classes. On resume, handleOnResume compares that state with the login status to reopen the
 * original content and close the blocker, or to send a user who came back from subscribing while
 * logged out into login. Resume handling runs only while the handler observes a lifecycle.
 */
package nl.pellatix.edition.ui.contentblocker

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.legacy.SeductionSdkModuleFactory
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.util.UriHandler
import nl.pellatix.seduction.sdk.SeductionSdk
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerActivity
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerNavigationState

abstract class SelectivesContentBlockerNavigationHandler(
        private val activity: ContentBlockerActivity, private val originalIntent: Intent) :
        SeductionSdk.ContentBlockerNavigationHandler, LifecycleObserver {

    val seductionSdk: SeductionSdk by lazy { SeductionSdkModuleFactory.getInstance(activity.application) }
    private val analyticsDispatcher by lazy { AnalyticsDispatcher.getInstance(activity) }

    /**
     * Null means no sub-flow is pending; within this class it is cleared only when the original
     * content is reopened.
     */
    private var subNavigationState: ContentBlockerNavigationState? = null

    // Returns to the original content once the user comes back logged in from a login or subscription flow.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun handleOnResume() {
        val authorizationRepository = AuthorizationRepository.getInstance(activity.applicationContext)
        val isLoggedIn = authorizationRepository.isLoggedIn

        val finishedLoginFlow = isLoggedIn && isSubNavState(ContentBlockerNavigationState.AuthenticateNavigationState::class.java)
        val finishedOpenSubscriptionFlow = isSubNavState(ContentBlockerNavigationState.SubscribeNavigationState::class.java)

        // && binds tighter than ||, so this reads finishedLoginFlow ||
        // (finishedOpenSubscriptionFlow && isLoggedIn): a Subscribe state while logged in reopens
        // the content, and a Subscribe state while logged out falls to the next branch.
        if (finishedLoginFlow || finishedOpenSubscriptionFlow && isLoggedIn) {
            setSubNavState(null)
            // addFlags changes the stored originalIntent itself and returns it, so the flag stays
            // set on it.
            val intent = originalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
            activity.finishWithoutAnimation()
        } else if (finishedOpenSubscriptionFlow && !isLoggedIn) {
            // This records the Authenticate state, so the next resume after a successful login
            // takes the first branch.
            handleAuthenticationFlow()
        }

    }

    abstract fun getLoginActivityClass(): Class<*>

    abstract fun getSubscriptionInfoActivityClass(): Class<*>

    abstract fun getSubscriptionActivityClass(): Class<*>

    override fun handleAuthenticationFlow() {
        setSubNavState(ContentBlockerNavigationState.AuthenticateNavigationState)
        activity.startActivity(Intent(activity, getLoginActivityClass()))
    }

    override fun handleSubscriptionFlow(url: String) {
        setSubNavState(ContentBlockerNavigationState.SubscribeNavigationState(url))
        activity.startActivity(Intent(activity, getSubscriptionActivityClass()))
    }

    override fun handleSubscriptionInfoFlow() {
        setSubNavState(ContentBlockerNavigationState.SubscriptionInfoNavigationState)
        // The SubscriptionInfo state is never checked on resume, so coming back from this flow
        // leaves the blocker open.
        seductionSdk.openSubscriptionInfo(activity, getSubscriptionInfoActivityClass())
    }

    override fun handleWebPage(url: String) {
        setSubNavState(ContentBlockerNavigationState.WebViewNavigationState(url))
        url?.let {
            activity.startActivity(UriHandler.getInstance(activity).createCustomTabIntent(it))
        } ?: run {
            Tolbaaken.e { "Impossible: startWebViewActivity called with an empty url." }
        }
    }

    fun setSubNavState(newSubscriptionState: ContentBlockerNavigationState?) {
        subNavigationState = newSubscriptionState
    }

    /**
     * Compares exact runtime classes, so a SubscribeNavigationState matches whatever its url,
     * subclasses of the given class do not match, and a null state matches nothing.
     */
    fun isSubNavState(navState: Class<out ContentBlockerNavigationState>): Boolean =
            subNavigationState?.javaClass == navState
}
