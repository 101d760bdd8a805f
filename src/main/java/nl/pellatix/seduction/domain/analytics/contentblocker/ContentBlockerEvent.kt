/*
 * Builds the paywall bundle, marking the blocker as shown and adding the metering count.
 */
package nl.pellatix.seduction.domain.analytics.contentblocker

import android.os.Bundle

class ContentBlockerEvent(
    private val meteringCount: String?,
) : Event("paywall") {
    override fun asBundle(): Bundle {
        val event = super.asBundle()
        event.putString("shown", "yes")
        // A null count is stored as the text "null", not left out.
        event.putString("count", meteringCount.toString())
        return event
    }

    companion object
}
