/*
 * Turns a consents event into the SDK's consent options and sets them on the SDK configuration in
 * a single call. An option is added only when its entry is present in the event's map and set to
 * true, so missing and false entries have the same effect.
 */
package be.pellatix.advertising.cxense.eventhandlers

import be.pellatix.advertising.userprofile.base.model.Consent
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

import com.cxense.cxensesdk.ConsentOption
import com.cxense.cxensesdk.CxenseSdk

class CxenseConsentEventHandler(val cxenseSdk: CxenseSdk) {

    fun handleEvent(event: UserProfileEvent.Consents) {
        // Options are appended in a fixed order, from required through recommendations, whatever
        // order the event's map holds them in.
        val list = mutableListOf<ConsentOption>()
        event.consents[Consent.CONSENT_REQUIRED]?.let {
            if (it) {
                list.add(ConsentOption.CONSENT_REQUIRED)
            }
        }
        event.consents[Consent.PV_ALLOWED]?.let {
            if (it) {
                list.add(ConsentOption.PV_ALLOWED)
            }
        }
        event.consents[Consent.SEGMENT_ALLOWED]?.let {
            if (it) {
                list.add(ConsentOption.SEGMENT_ALLOWED)
            }
        }
        event.consents[Consent.AD_ALLOWED]?.let {
            if (it) {
                list.add(ConsentOption.AD_ALLOWED)
            }
        }
        event.consents[Consent.RECS_ALLOWED]?.let {
            if (it) {
                list.add(ConsentOption.RECS_ALLOWED)
            }
        }
        // When no consent is true, setConsentOptions is called with no options, so any
        // previously granted options are cleared.
        if (list.isNotEmpty()) {
            // The spread passes the list as the setter's varargs; for example, PV and AD set to
            // true give exactly those two options.
            cxenseSdk.configuration.setConsentOptions(*list.toTypedArray())
        } else {
            cxenseSdk.configuration.setConsentOptions()
        }
    }
}
