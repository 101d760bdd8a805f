/*
 * Pairs live feed items with the raw Date header text; both are nullable.
 */
package nl.pellatix.edition.repositories

data class LiveFeedResponse(val feed: List<Any>?, val updatedAt: String?)
