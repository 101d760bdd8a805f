/*
 * Holds the five integer flex settings of an edition layout, each tagged with a qualifier
 * annotation that picks its Int adapter during JSON conversion, and each defaulting to 0 when
 * absent from the JSON.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexLayoutParams
import nl.pellatix.edition.domain.eom.JsonAlignContent
import nl.pellatix.edition.domain.eom.JsonAlignItems
import nl.pellatix.edition.domain.eom.JsonFlexDirection
import nl.pellatix.edition.domain.eom.JsonFlexWrap
import nl.pellatix.edition.domain.eom.JsonJustifyContent

@JsonClass(generateAdapter = true)
data class EditionLayoutParams (
  @JsonFlexDirection override val direction: Int = 0,
  @JsonFlexWrap override val wrap: Int = 0,
  @JsonJustifyContent override val justifyContent: Int = 0,
  @JsonAlignContent override val alignContent: Int = 0,
  @JsonAlignItems override val alignItems: Int = 0
) : FlexLayoutParams
