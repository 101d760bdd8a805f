/*
 * Holds app, SDK, OS and device facts fixed at construction and flattens them, together with the
 * two id lookups, into a string-keyed map; toMap is its only output.
 */
package be.pellatix.tracking.deviceContext

import be.pellatix.tracking.config.InitConfigType

/**
 * Device facts sent with every event; ids are read when the context is sent.
 */
internal class DeviceContext(
    private val appVersion: String,
    private val sdkVersion: String,
    private val osVersion: String,
    private val model: String,
    private val configType: InitConfigType,
    private val appSetId: () -> String?,
    private val advertisingId: () -> String?
) {
    /**
     * configType goes out as its enum name, e.g. "CACHED"; an id lookup that returns null gives a
     * null value under its key, not a missing key.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "appVersion" to appVersion,
        "sdkVersion" to sdkVersion,
        "osVersion" to osVersion,
        "deviceModel" to model,
        "configType" to configType.name,
        "appSetId" to appSetId(),
        "advertisingId" to advertisingId()
    )
}
