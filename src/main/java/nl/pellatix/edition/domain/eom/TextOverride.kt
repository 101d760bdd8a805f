/*
 * Pairs a start and end with override values, defaulted when omitted.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextOverride(
  val start: Int,
  val end: Int,
  val values: TextOverrideValue = TextOverrideValue(),
)
