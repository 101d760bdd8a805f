/*
 * Wraps the device context's map in a Snowplow self-describing JSON under the config's device
 * context schema.
 */
package be.pellatix.tracking.builder

import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.deviceContext.DeviceContext
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

internal object DeviceContextEventBuilder {
    fun build(deviceContext: DeviceContext, config: TrackingConfig.Snowplow): SelfDescribingJson =
        SelfDescribingJson(config.schema.deviceContext, deviceContext.toMap())
}
