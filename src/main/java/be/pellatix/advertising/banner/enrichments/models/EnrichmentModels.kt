package be.pellatix.advertising.banner.enrichments.models

import kotlinx.serialization.Serializable

/**
 * What the enrichment server adds to a creative: a feed its fields come from, a leadform, or both.
 */
@Serializable
data class CreativeEnrichmentModel(val feed: FeedEnrichment? = null, val leadgen: Leadgen? = null)

/** A feed whose object (chosen by the slot's feed context) replaces the ad's texts and links. */
@Serializable
data class FeedEnrichment(val url: String)

/**
 * A leadform: the product whose template draws it, where the form is sent and in which form
 * ("form" or JSON), and values the template shows as "leadgen.name".
 */
@Serializable
data class Leadgen(
    val productName: String? = null,
    val submitUrl: String? = null,
    val output: String? = null,
    val data: Map<String, String> = emptyMap(),
)
