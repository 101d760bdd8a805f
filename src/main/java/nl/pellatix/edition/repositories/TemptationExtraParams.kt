/*
 * A key and value pair of extra request parameters.
 */
package nl.pellatix.edition.repositories

interface TemptationExtraParams {
    val key: String
    val value: String
}
