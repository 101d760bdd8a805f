package be.pellatix.advertising.banner.base

import android.content.Context
import be.pellatix.advertising.banner.base.domain.ConsentsManager

/**
 * Turns an ad's targeting into the key-values sent with its request.
 */
interface TargetingManipulator {
    fun manipulateTargetingMap(
        context: Context,
        consentsManager: ConsentsManager,
        targeting: Map<String, String>,
        deviceTargetingMappings: Map<String, String>
    ): Map<String, String>
}

/**
 * Adds the device parameters that [deviceTargetingMappings] names to the targeting; the consents
 * decide which of them carry values (DeviceCustomParamsBuilder).
 */
class DefaultTargetingManipulator : TargetingManipulator {
    override fun manipulateTargetingMap(
        context: Context,
        consentsManager: ConsentsManager,
        targeting: Map<String, String>,
        deviceTargetingMappings: Map<String, String>
    ): Map<String, String> = targeting + DeviceCustomParamsBuilder.create(consentsManager.shareAdDeviceProperties)
        .create(context, consentsManager.isTargetedAdsEnabled, deviceTargetingMappings)
}
