/*
 * Defines how a consent client is made for an activity; getInstance returns a new implementation
 * that uses the shared consent configuration repository.
 */
package nl.pellatix.edition.ui.privacywall

import android.content.Context

import androidx.fragment.app.FragmentActivity

import nl.pellatix.edition.repositories.ConsentConfigurationRepository

interface PrivacyConsentFlow {

    fun createClientForActivity(activity: FragmentActivity): ConsentClient

    companion object {
        /**
         * Builds a new flow object on every call; only the repository comes from its own
         * getInstance.
         */
        fun getInstance(context: Context): PrivacyConsentFlow {
            return PrivacyConsentFlowImpl(
                    ConsentConfigurationRepository.getInstance(context)
            )
        }
    }
}
