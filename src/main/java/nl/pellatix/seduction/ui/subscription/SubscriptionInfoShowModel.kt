/*
 * Holds the eight texts of the subscription information screen and builds them in one step from
 * string resources. fromResourcesStrings reads each string for the current configuration, passes
 * it through the toHtml extension and hands the results to the constructor; SubscriptionInfoView
 * then copies each field into its own TextView.
 */
package nl.pellatix.seduction.ui.subscription

import android.content.res.Resources
import nl.pellatix.seduction.R
import nl.pellatix.seduction.util.extensions.toHtml

/**
 * Fields are CharSequence rather than String so that styled text can reach TextView.text
 * unchanged; each field matches one TextView id in SubscriptionInfoView.
 */
data class SubscriptionInfoShowModel(
    val subscribeInfoHeader: CharSequence?,
    val subscribeInfoIntroText: CharSequence?,
    val subscribeInfoNewspaperSubtitle: CharSequence?,
    val subscribeInfoNewspaperConnect: CharSequence?,
    val subscribeInfoNewspaperContactDetails: CharSequence?,
    val subscribeInfoItunesSubtitle: CharSequence?,
    val subscribeInfoItunesText: CharSequence?,
    val subscribeInfoItunesSteps: CharSequence?
) {
    companion object {
        /**
         * Named arguments pair each resource with its field; adding a text means adding a
         * resource, a field here and an id in both lists in SubscriptionInfoView.
         */
        fun fromResourcesStrings(resources: Resources): SubscriptionInfoShowModel {
            return SubscriptionInfoShowModel(
                subscribeInfoHeader = resources.getString(R.string.Authorization_subscriptionInfo_header).toHtml(),
                subscribeInfoIntroText = resources.getString(R.string.Authorization_subscriptionInfo_introText).toHtml(),
                subscribeInfoNewspaperSubtitle = resources.getString(R.string.Authorization_subscriptionInfo_newsPaper_subTitle).toHtml(),
                subscribeInfoNewspaperConnect = resources.getString(R.string.Authorization_subscriptionInfo_newsPaper_connectText).toHtml(),
                subscribeInfoNewspaperContactDetails = resources.getString(R.string.Authorization_subscriptionInfo_newsPaper_contactDetails).toHtml(),
                subscribeInfoItunesSubtitle = resources.getString(R.string.Authorization_subscriptionInfo_iTunes_subTitle).toHtml(),
                subscribeInfoItunesText = resources.getString(R.string.Authorization_subscriptionInfo_iTunes_text).toHtml(),
                subscribeInfoItunesSteps = resources.getString(R.string.Authorization_subscriptionInfo_iTunes_steps).toHtml()
            )
        }
    }
}
