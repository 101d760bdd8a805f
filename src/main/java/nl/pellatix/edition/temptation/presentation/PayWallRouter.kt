/*
 * Turns a paywall destination into app navigation. The implementation matches the PayWallEvent
 * kinds to Router destinations and hands the result to the injected Router, together with the
 * calling activity. Subscription info is the exception: it is opened directly as an activity and
 * never reaches the router. A destination that yields no target, because it has no url or is of an
 * unknown kind, is only logged as a warning.
 */
package nl.pellatix.edition.temptation.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.q42.tolbaaken.Tolbaaken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.temptation.presentation.ui.SubscriptionInfoActivity

/**
 * Carries out what a user asked for on a paywall ([PayWallEvent]s are its destinations).
 */
interface PayWallRouter {

    /**
     * A marker with no members: the implementation matches known PayWallEvent kinds and treats any
     * other implementation as having no target.
     */
    interface Destination

    suspend fun navigateTo(activity: Activity, destination: Destination)
}

/**
 * The application context is used only to read the login state in the Login case.
 */
class PayWallRouterImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val router: Router,
) : PayWallRouter {

    override suspend fun navigateTo(activity: Activity, destination: PayWallRouter.Destination) {
        // Null means no target. Subscribe, Navigate and OpenUrl give null when their url is null,
        // and the else branch gives null for any other destination. For Subscribe, a url with
        // query a=1 and values plan to b becomes a=1&plan=b: existing parameters are kept and each
        // value is url-encoded.
        val routerDestination = when (destination) {
            // The plans chosen on the paywall go to the shop as query parameters.
            is PayWallEvent.Subscribe -> destination.url?.let { url ->
                Router.Destination.Url(
                    Uri.parse(url).buildUpon()
                        .apply { destination.values.forEach { (key, value) -> appendQueryParameter(key, value) } }
                        .build().toString(),
                )
            }
            is PayWallEvent.Navigate -> destination.url?.let { Router.Destination.Deeplink(url = it, restrictToWhitelistedDomains = false) }
            is PayWallEvent.OpenUrl -> destination.url?.let { Router.Destination.Browser(it) }
            // The login state is read at the moment of the tap, not when the paywall was built.
            PayWallEvent.Login -> Router.Destination.Login(
                onboardingFlow = false,
                isLoggedIn = AuthorizationRepository.getInstance(context).isLoggedIn,
                loginMedium = LoginMedium.TEMPTATION,
            )
            PayWallEvent.ShowSubscriptionInfo -> {
                activity.startActivity(Intent(activity, SubscriptionInfoActivity::class.java))
                // Returns early so the null check below does not log this case as a destination
                // without a target.
                return
            }
            else -> null
        }
        if (routerDestination == null) {
            Tolbaaken.warn { "Paywall destination without a target: $destination" }
        } else {
            // The activity is passed on so the router starts the target from the paywall's own
            // screen.
            router.navigateTo(activity, routerDestination)
        }
    }
}
