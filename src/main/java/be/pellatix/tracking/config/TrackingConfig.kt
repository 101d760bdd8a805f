/*
 * Decodes the config service's tracker list: TrackingConfigs holds the array, and each entry
 * becomes the TrackingConfig subclass whose serial name matches, so "snowplow" gives Snowplow with
 * its nested tracker settings and context schema names.
 */
package be.pellatix.tracking.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One tracker in the config service's answer ({"trackers": [...]}), told apart by "type".
 */
@Serializable
sealed class TrackingConfig {

    /**
     * emitABTestContexts is false when the field is absent from the JSON.
     */
    @Serializable
    @SerialName("snowplow")
    data class Snowplow(
        val collectorUrl: String,
        val trackerConfiguration: TrackerConfiguration,
        val schema: Schema,
        val emitABTestContexts: Boolean = false
    ) : TrackingConfig()

    @Serializable
    data class TrackerConfiguration(
        val namespace: String,
        val appIdAndroid: String,
        val anonymousSuffix: String = ""
    )

    @Serializable
    data class Schema(
        val userContext: String,
        val consentContext: String,
        val deviceContext: String,
        val abTestContext: String,
        val trackingError: String
    )
}

@Serializable
internal data class TrackingConfigs(val trackers: List<TrackingConfig>)
