/*
 * Creates a new ActivityConsentClient on each call, and gives every client the same consent
 * configuration repository passed in at construction.
 */
package nl.pellatix.edition.ui.privacywall

import androidx.fragment.app.FragmentActivity

import nl.pellatix.edition.repositories.ConsentConfigurationRepository

class PrivacyConsentFlowImpl(private val consentConfigurationRepository: ConsentConfigurationRepository) : PrivacyConsentFlow {

    override fun createClientForActivity(activity: FragmentActivity): ConsentClient {
        return ActivityConsentClient(activity, consentConfigurationRepository)
    }
}
