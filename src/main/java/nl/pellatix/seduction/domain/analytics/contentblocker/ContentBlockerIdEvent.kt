/*
 * Builds the paywall_ID bundle carrying the blocker id under "id".
 */
package nl.pellatix.seduction.domain.analytics.contentblocker

import android.os.Bundle

class ContentBlockerIdEvent(
    private val id: String?,
    ) : Event("paywall_ID") {
    override fun asBundle(): Bundle {
        val event = super.asBundle()
        // toString() on a null id stores the text "null" rather than leaving the key out.
        event.putString("id", id.toString())
        return event
    }

    companion object
}
