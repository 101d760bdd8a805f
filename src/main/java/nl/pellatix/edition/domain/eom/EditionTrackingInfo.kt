/*
 * Holds an edition's tracking id and date as plain strings.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditionTrackingInfo(
    val editionTrackingId: String,
    val trackingDate: String
)
