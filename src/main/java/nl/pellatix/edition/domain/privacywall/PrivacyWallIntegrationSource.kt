/*
 * Forwards every consent read to a replaceable concrete implementation and falls back to null, an
 * empty string or false when none is set. It registers one observer lambda on the current
 * implementation and rebroadcasts that implementation's notifications to its own observers through
 * an ObservableBase. Listeners attached here therefore stay attached when the implementation is
 * swapped.
 */
package nl.pellatix.edition.domain.privacywall

import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

/**
 * Abstracts the Privacy wall interface calls and can change concrete implementation when tcf version or privacy wall provider changes
 */
class PrivacyWallIntegrationSource(
        privacyWallConcrete: PrivacyWallIntegration? = null
) : PrivacyWallIntegration, Observable {
    /**
     * Guards against re-entry: if a rebroadcast causes the concrete implementation to notify again
     * during the same pass, the nested callback is dropped rather than repeated.
     */
    private var notifying = false
    /**
     * One stable lambda instance, so the setter's removeObserver is given the same object that
     * addObserver registered.
     */
    val observer: () -> Unit = {
        if (!notifying) {
            notifying = true
            notifyObservers()
            notifying = false
        }
    }

    /**
     * A property initializer does not run its custom setter, so this block is the only place the
     * constructor argument gets the observer.
     */
    init {
        privacyWallConcrete?.addObserver(observer)
    }

    var privacyWallConcrete: PrivacyWallIntegration? = privacyWallConcrete
        set(value) {
            field?.removeObserver(observer)
            field = value
            value?.addObserver(observer)
            notifyObservers()
        }

    override val privacyUuid: String?
        get() {
            return privacyWallConcrete?.privacyUuid
        }
    override val privacyVersion: Int?
        get() {
            return privacyWallConcrete?.privacyVersion
        }
    override val consentStringSource: String
        get() {
            // An empty string, not null, when nothing is installed, matching the non-null type.
            return privacyWallConcrete?.consentStringSource ?: ""
        }
    override val iabConsentStringSource: String?
        get() = privacyWallConcrete?.iabConsentStringSource
    override val isFunctionalConsentGivenSource: Boolean
        get() {
            // This and the following flags read a missing implementation as consent not given.
            return privacyWallConcrete?.isFunctionalConsentGivenSource ?: false
        }
    override val isAnalyticsConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isAnalyticsConsentGivenSource ?: false
        }
    override val isContentRecommendationConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isContentRecommendationConsentGivenSource ?: false
        }
    override val isSocialMediaConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isSocialMediaConsentGivenSource ?: false
        }
    override val isMarketingConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isMarketingConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingPurpose1ConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isTargetedAdvertisingPurpose1ConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingPurpose2ConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isTargetedAdvertisingPurpose2ConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingPurpose3ConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isTargetedAdvertisingPurpose3ConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingPurpose4ConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isTargetedAdvertisingPurpose4ConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingPurpose7ConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isTargetedAdvertisingPurpose7ConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingPurpose9ConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isTargetedAdvertisingPurpose9ConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingPurpose10ConsentGivenSource: Boolean
        get() {
            return privacyWallConcrete?.isTargetedAdvertisingPurpose10ConsentGivenSource ?: false
        }
    override val isTargetedAdvertisingConsentGivenSource: Boolean
        get() {
            // The aggregate is forwarded as the implementation computes it, not rebuilt here from
            // the seven purpose flags.
            return privacyWallConcrete?.isTargetedAdvertisingConsentGivenSource ?: false
        }

    private val observableBase = ObservableBase()
    override fun addObserver(o: () -> Unit) {
        observableBase.addObserver(o)
    }

    /**
     * Calling this directly skips the notifying guard used by the observer lambda.
     */
    override fun notifyObservers() {
        observableBase.notifyObservers()
    }

    override fun removeObserver(o: () -> Unit) {
        observableBase.removeObserver(o)
    }
}
