/*
 * Takes a snapshot of both consents from ConsentsManager, which reads its sources again on each
 * access, so every build gives the consents as they stand at that moment.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.model.Consents

/**
 * The consents as they stand now.
 */
class ConsentsBuilder(private val consentsManager: ConsentsManager = ConsentsManager()) {
    fun build() = Consents(
        targetedAds = consentsManager.isTargetedAdsEnabled,
        shareDeviceProperties = consentsManager.shareAdDeviceProperties
    )
}
