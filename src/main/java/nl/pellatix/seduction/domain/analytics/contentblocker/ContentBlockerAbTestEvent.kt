/*
 * Builds the paywall_abtest analytics bundle on top of the base event name.
 */
package nl.pellatix.seduction.domain.analytics.contentblocker

import android.os.Bundle

class ContentBlockerAbTestEvent(
    private val abTestId: String?,
    private val abTestVariant: String?,
) : Event("paywall_abtest") {
    override fun asBundle(): Bundle {
        val event = super.asBundle()
        // Null parts become the text "null", so a null id with variant B gives "null B".
        event.putString("abtestid_variant", abTestId + " " + abTestVariant)

        return event
    }

    companion object
}
