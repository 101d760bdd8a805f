/*
 * Builds the device-related custom targeting parameters for an ad request. mappings goes from each
 * DeviceTargeting value to the key the parameter is sent under, so only the types present in
 * mappings appear in the result. The four identifier parameters are always written but blanked
 * when not allowed. The remaining device details are added only when canUseDeviceClass is true.
 */
package be.pellatix.advertising.banner.base

import android.content.Context

internal class DeviceCustomParamsBuilder(
    private val canUseDeviceClass: Boolean,
    private val device: Device = Device()
) {

    fun create(
        context: Context,
        isTargetedAdsEnabled: Boolean,
        mappings: Map<String, String>,
    ): Map<String, String> {
        val deviceCustomParams = mutableMapOf<String, String>()
        // Identifiers are sent only when both flags are true. For example, with canUseDeviceClass
        // true and targeted ads off, a mapped device_id gets "".
        val sendArgumentToDFP = canUseDeviceClass && isTargetedAdsEnabled

        // DEVICE_ID and UDID both carry the same device id under their own mapped keys.
        mappings[DeviceTargeting.DEVICE_ID.value]?.let {
            deviceCustomParams[it] = if (sendArgumentToDFP) device.deviceId(context) else ""
        }

        mappings[DeviceTargeting.UDID.value]?.let {
            deviceCustomParams[it] = if (sendArgumentToDFP) device.deviceId(context) else ""
        }

        // The advertising id is read on every call, even when neither IFA nor CXID is mapped.
        val advertisingId = device.advertisingId(context)
        mappings[DeviceTargeting.IFA.value]?.let {
            deviceCustomParams[it] =
                if (sendArgumentToDFP && advertisingId.isNotEmpty()) advertisingId else "null"
        }
        mappings[DeviceTargeting.CXID.value]?.let {
            deviceCustomParams[it] =
                if (sendArgumentToDFP) advertisingId else ""
        }

        // Without device-class permission, the result holds at most the four identifier keys, each
        // with a placeholder.
        if (!canUseDeviceClass) return deviceCustomParams

        mappings[DeviceTargeting.OPERATING_SYSTEM_VERSION.value]?.let {
            deviceCustomParams[it] = device.systemVersion
        }
        mappings[DeviceTargeting.MODEL.value]?.let {
            deviceCustomParams[it] = device.model
        }
        mappings[DeviceTargeting.MAKE.value]?.let {
            deviceCustomParams[it] = device.manufacturer
        }
        mappings[DeviceTargeting.DENSITY.value]?.let {
            deviceCustomParams[it] = device.density(context)
        }
        mappings[DeviceTargeting.CONNECTION_TYPE.value]?.let {
            deviceCustomParams[it] = device.connectionType(context)
        }
        mappings[DeviceTargeting.CARRIER.value]?.let {
            deviceCustomParams[it] = device.carrierName(context)
        }
        mappings[DeviceTargeting.OPERATING_SYSTEM.value]?.let {
            deviceCustomParams[it] = device.getOs()
        }

        return deviceCustomParams
    }

    companion object Factory {
        fun create(canUseDeviceClass: Boolean) = DeviceCustomParamsBuilder(canUseDeviceClass)
    }

    /**
     * Each value is the lookup key into mappings, not the key the parameter is sent under.
     */
    enum class DeviceTargeting(val value: String) {
        CARRIER("carrier"),
        CONNECTION_TYPE("connection_type"),
        MAKE("make"),
        MODEL("model"),
        OPERATING_SYSTEM("operating_system"),
        OPERATING_SYSTEM_VERSION("operating_system_version"),
        DEVICE_ID("device_id"),
        UDID("udid"),
        DENSITY("density"),
        IFA("ifa"),
        CXID("cxid"),
    }
}
