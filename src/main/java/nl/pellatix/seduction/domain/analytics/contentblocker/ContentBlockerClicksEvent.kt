/*
 * Builds the paywall_clicks bundle describing which link was tapped on a blocker screen.
 */
package nl.pellatix.seduction.domain.analytics.contentblocker

import android.os.Bundle

class ContentBlockerClicksEvent(
    private val header: String?,
    private val blockerScreenType: String,
    private val linkText: String?,
    ) : Event("paywall_clicks") {
    override fun asBundle(): Bundle {
        val event = super.asBundle()
        // Example: header "Join", type "hard", link "Log in" gives "Join hard/Log in"; a null
        // header or link shows as "null".
        event.putString("paywall_interaction", header + " " + blockerScreenType + "/" + linkText)

        return event
    }

    companion object
}
