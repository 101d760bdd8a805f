/*
 * Declares the SDK entry point for opening subscription info from an activity, plus callbacks
 * through which the host app receives analytics bundles and carries out navigation requests.
 */
package nl.pellatix.seduction.sdk

import android.app.Activity
import android.os.Bundle

interface SeductionSdk {
    fun openSubscriptionInfo(from: Activity, subscriptionInfoActivityClass: Class<*>)

    interface ContentBlockerAnalytics {
        fun onEvent(eventData: Bundle)
    }

    interface ContentBlockerNavigationHandler {
        fun handleAuthenticationFlow()

        fun handleSubscriptionFlow(url: String)

        fun handleSubscriptionInfoFlow()

        fun handleWebPage(url: String)
    }
}
