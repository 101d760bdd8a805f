/*
 * Builds the Snowplow consent context from a ConsentReader under the config's consent schema. When
 * no consent is stored, consentSet is false, consentString is null and purposes is an empty map.
 * snowplowAllowed is read from the reader either way.
 */
package be.pellatix.tracking.builder

import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.consent.ConsentReader
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

internal object ConsentEventBuilder {
    fun build(consentReader: ConsentReader, config: TrackingConfig.Snowplow): SelfDescribingJson {
        val consent = consentReader.consent
        return SelfDescribingJson(
            config.schema.consentContext,
            mapOf(
                "consentSet" to (consent != null),
                "snowplowAllowed" to consentReader.isSnowplowAllowed,
                "consentString" to consent?.consentString,
                "purposes" to (consent?.purposes ?: emptyMap())
            )
        )
    }
}
