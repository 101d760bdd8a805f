/*
 * Bundles config values, consent flags, the IAB consent string and client targeting key-value
 * pairs.
 */
package be.pellatix.advertising.banner.base.model

data class ProcessedPropertiesResult(
  val configMap: Map<String, Any>,
  val consents: Map<String, Boolean>,
  val iabConsentString: String,
  val clientTargeting: Map<String, String>,
)
