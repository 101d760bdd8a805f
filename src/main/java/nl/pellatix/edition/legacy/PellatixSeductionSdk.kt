/*
 * Implements SeductionSdk by launching the requested subscription info screen from the calling
 * activity.
 */
package nl.pellatix.edition.legacy

import android.app.Activity
import android.content.Intent
import nl.pellatix.seduction.data.network.parsers.ContentBlockerResponseParser
import nl.pellatix.seduction.sdk.SeductionSdk

internal class PellatixSeductionSdk(responseParser: ContentBlockerResponseParser) : SeductionSdk {

    /**
     * Uses an explicit Intent, so the passed class must be an activity declared in the manifest.
     */
    override fun openSubscriptionInfo(from: Activity, subscriptionInfoActivityClass: Class<*>) {
        from.startActivity(Intent(from, subscriptionInfoActivityClass))
    }

}
