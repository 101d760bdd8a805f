/*
 * Declares the consent values the app reads from a privacy wall, and a companion that hands out
 * one shared PrivacyWallIntegrationSource through a SingletonHolder. Callers read consent through
 * getInstance and install or replace the backing implementation with setConcreteInstance.
 * Consumers can keep one object and observe it, because replacements happen behind it.
 */
package nl.pellatix.edition.domain.privacywall

import android.content.Context
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

/**
 * Abstraction layer for Privacy wall responses. Implementations are found in [PrivacyWallIntegrationSource]
 * and [PrivacyWallIntegrationTCF2]
 */
interface PrivacyWallIntegration : Observable {
    val privacyUuid: String?
    val privacyVersion: Int?
    val consentStringSource: String
    val iabConsentStringSource: String?

    val isAnalyticsConsentGivenSource: Boolean
    val isContentRecommendationConsentGivenSource: Boolean
    val isFunctionalConsentGivenSource: Boolean
    val isMarketingConsentGivenSource: Boolean
    val isSocialMediaConsentGivenSource: Boolean

    val isTargetedAdvertisingPurpose1ConsentGivenSource: Boolean
    val isTargetedAdvertisingPurpose2ConsentGivenSource: Boolean
    val isTargetedAdvertisingPurpose3ConsentGivenSource: Boolean
    val isTargetedAdvertisingPurpose4ConsentGivenSource: Boolean
    val isTargetedAdvertisingPurpose7ConsentGivenSource: Boolean
    val isTargetedAdvertisingPurpose9ConsentGivenSource: Boolean
    val isTargetedAdvertisingPurpose10ConsentGivenSource: Boolean
    val isTargetedAdvertisingConsentGivenSource: Boolean

    companion object {
        /**
         * The factory ignores the Context and starts the source with no concrete implementation,
         * so until setConcreteInstance runs every flag reads false, the consent string is empty
         * and the uuid, version and IAB string are null.
         */
        private val privacyWallSingleton = SingletonHolder<PrivacyWallIntegrationSource, Context> {
            PrivacyWallIntegrationSource(null)
        }

        /**
         * The return type is the interface, so callers cannot reach privacyWallConcrete here and
         * must replace the implementation through setConcreteInstance.
         */
        fun getInstance(context: Context): PrivacyWallIntegration {
            return privacyWallSingleton.getInstance(context)
        }

        fun setConcreteInstance(context: Context, privacyWallIntegration: PrivacyWallIntegration) {
            val privacyWallImplementation = privacyWallSingleton.getInstance(context)
            // Assigning the property runs the source's setter, which moves its observer to the new
            // implementation and notifies listeners.
            privacyWallImplementation.privacyWallConcrete = privacyWallIntegration
        }
    }
}
