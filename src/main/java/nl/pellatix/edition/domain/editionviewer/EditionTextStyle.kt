/*
 * Holds the styling of a text element in an edition as a data class that Moshi maps to and from
 * JSON and that serves as a FlexTextStyle.
 */
package nl.pellatix.edition.domain.editionviewer

import android.view.Gravity
import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexTextStyle
import nl.pellatix.edition.domain.eom.JsonAlignX
import nl.pellatix.edition.domain.eom.JsonAlignY
import nl.pellatix.edition.domain.eom.JsonRgbaColor
import nl.pellatix.edition.domain.eom.TextOverride

/**
 * fontDefinitions has no default, so it must always be passed, and lineHeight takes the value of
 * size unless it is given.
 */
@JsonClass(generateAdapter = true)
data class EditionTextStyle(
  @JsonRgbaColor override val background: Int? = null,
  @JsonRgbaColor override val color: Int? = null,
  override val responsive: Boolean = true,
  override val size: Float? = null,
  @JsonAlignX override val alignX: Int = Gravity.START,
  @JsonAlignY override val alignY: Int = Gravity.TOP,
  override val fontStyle: List<String> = listOf("default"),
  override val fontDefinitions: EditionFontDefinitions?,
  override val letterSpacing: Float? = null,
  override val lineHeight: Float? = size,
  @JsonRgbaColor override val shadowColor: Int? = null,
  override val shadowColorOffsetX: Float = 0.0f,
  override val shadowColorOffsetY: Float = 0.0f,
  override val shadowRadius: Float? = null,
  override val overrides: List<TextOverride> = emptyList()
) : FlexTextStyle {
  /**
   * Combines the horizontal and vertical alignment with a bitwise OR, so the defaults yield
   * Gravity.START or Gravity.TOP in one value.
   */
  override val gravity: Int
    get() = alignX or alignY
}
