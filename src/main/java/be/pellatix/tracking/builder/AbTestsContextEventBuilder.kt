/*
 * Turns the user's A/B tests into a Snowplow context under the config's A/B test schema, as an
 * experiments list of experiment and variant pairs. An empty list gives an empty experiments
 * array.
 */
package be.pellatix.tracking.builder

import be.pellatix.tracking.config.AbTest
import be.pellatix.tracking.config.TrackingConfig
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

internal object AbTestsContextEventBuilder {
    fun build(abTests: List<AbTest>, config: TrackingConfig.Snowplow): SelfDescribingJson =
        SelfDescribingJson(
            config.schema.abTestContext,
            mapOf("experiments" to abTests.map { mapOf("experiment" to it.experiment, "variant" to it.variant) })
        )
}
