package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexSpacerStyle
import nl.pellatix.edition.domain.eom.JsonRgbaColor

// ****** EDITION SPACER STYLE ****** //
@JsonClass(generateAdapter = true)
data class EditionSpacerStyle(
  override val height: Int = 0,
  override val width: Int = 0,
  @JsonRgbaColor override val color: Int = 0,
) : FlexSpacerStyle
