/*
 * Holds one page of search results read from JSON; every field is optional and defaults to null.
 */
package nl.pellatix.edition.domain.search

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.SlimTeaser

@JsonClass(generateAdapter = true)
data class SearchResults(
    val query: String? = null,
    val nrOfHits: Int? = null,
    val nrOfPages: Int? = null,
    val currentPage: Int? = null,
    val results: List<SlimTeaser>? = null
)
