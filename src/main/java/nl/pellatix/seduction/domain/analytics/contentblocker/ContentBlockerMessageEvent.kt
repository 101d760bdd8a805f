/*
 * Builds the paywall_message bundle from the header and the blocker screen type.
 */
package nl.pellatix.seduction.domain.analytics.contentblocker

import android.os.Bundle

class ContentBlockerMessageEvent(
    private val header: String?,
    private val blockerScreenType: String,
    ) : Event("paywall_message") {
    override fun asBundle(): Bundle {
        val event = super.asBundle()
        // Joined by one space; a null header gives "null hard" for type "hard".
        event.putString("message", header + " " + blockerScreenType)

        return event
    }

    companion object
}
