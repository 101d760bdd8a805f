/*
 * Declares the two search tracking calls: screen views and new queries.
 */
package nl.pellatix.edition.search.tracking

interface SearchTrackingDelegate {
    fun trackSearchScreenView()

    fun trackNewSearchEvent(query: String)
}
