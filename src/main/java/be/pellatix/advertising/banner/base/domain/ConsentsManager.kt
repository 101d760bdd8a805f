package be.pellatix.advertising.banner.base.domain

import be.pellatix.consentstringprovider.ConsentStringProvider

/**
 * The user's ad consents, read from the app's consent sources at each question: targeted ads, and
 * storing or reading device information (IAB purpose 1) for sharing device properties.
 */
open class ConsentsManager {
    open val isTargetedAdsEnabled: Boolean
        get() = ConsentStringProvider.isTargetedAdvertisingConsentGivenSource?.invoke() == true

    open val shareAdDeviceProperties: Boolean
        get() = ConsentStringProvider.isIABPurpose1ConsentGiven?.invoke() == true
}
