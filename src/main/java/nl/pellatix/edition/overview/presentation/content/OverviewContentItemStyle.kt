/*
 * Builds the Compose text styles for overview content item titles and intros, one function per
 * layout and text role. Most functions start from a Roboto base style with a fixed size, weight
 * and line height. For Volkskrant, Trouw, Parool and DeMorgen they swap only the font family
 * through copy, while Margriet, Libelle and Humo keep the base. The list title style instead picks
 * a prebuilt OverviewContentTitleCompactStyle per brand. Every result is wrapped in a
 * ResponsiveTextStyle, and the functions share no state, so callers can use any of them in any
 * order.
 */
package nl.pellatix.edition.overview.presentation.content

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * The featured title base is size x400, weight W700 and line height x110. Brand branches replace
 * only the fontFamily, so size, weight and line height match across brands. For example, Trouw
 * gets publicoHead at x400, W700 and x110.
 */
internal fun DpgBrand.toFeaturedContentItemTitleTextStyle(): ResponsiveTextStyle {
  val textStyle = TextStyle(
      fontFamily = AppFontFamily.Unbranded.roboto,
      fontSize = FontSize.x400,
      fontWeight = FontWeight.W700,
      fontStyle = FontStyle.Normal,
      lineHeight = LineHeight.x110,
  )

  return textStyle
      .let {
        // Inside let, this is still the DpgBrand receiver, and the lambda argument is the same
        // textStyle value. The when is the lambda's result and has no else, so it must cover every
        // brand, and a new DpgBrand value will not compile until it gets a branch here.
        when (this) {
          DpgBrand.Margriet -> textStyle
          DpgBrand.Libelle -> textStyle
          DpgBrand.Volkskrant -> textStyle.copy(
              fontFamily = AppFontFamily.VK.capitoliumHead
          )

          DpgBrand.Trouw -> textStyle.copy(
              fontFamily = AppFontFamily.TR.publicoHead
          )

          DpgBrand.Parool -> textStyle.copy(
              fontFamily = AppFontFamily.PR.quarto
          )

          DpgBrand.DeMorgen -> textStyle.copy(
              fontFamily = AppFontFamily.DM.publicoHead
          )

          DpgBrand.Humo -> textStyle
        }
      }
      .let { ResponsiveTextStyle(it) }
}

/**
 * The compact title matches the featured title except for the smaller x100 size, and it uses the
 * same brand-to-font mapping.
 */
internal fun DpgBrand.toCompactContentItemTitleTextStyle(): ResponsiveTextStyle {
  val textStyle = TextStyle(
      fontFamily = AppFontFamily.Unbranded.roboto,
      fontSize = FontSize.x100,
      fontWeight = FontWeight.W700,
      fontStyle = FontStyle.Normal,
      lineHeight = LineHeight.x110,
  )

  return textStyle
      .let {
        when (this) {
          DpgBrand.Margriet -> textStyle
          DpgBrand.Libelle -> textStyle
          DpgBrand.Volkskrant -> textStyle.copy(
              fontFamily = AppFontFamily.VK.capitoliumHead
          )

          DpgBrand.Trouw -> textStyle.copy(
              fontFamily = AppFontFamily.TR.publicoHead
          )

          DpgBrand.Parool -> textStyle.copy(
              fontFamily = AppFontFamily.PR.quarto
          )

          DpgBrand.DeMorgen -> textStyle.copy(
              fontFamily = AppFontFamily.DM.publicoHead
          )

          DpgBrand.Humo -> textStyle
        }
      }
      .let { ResponsiveTextStyle(it) }
}

/**
 * This function does not derive from a base style; it returns a predefined style per brand.
 * Because of the else branch, Margriet, Libelle, Humo and any brand added later fall back to
 * Neutral without a compile error.
 */
internal fun DpgBrand.toListContentItemTitleTextStyle(): ResponsiveTextStyle {
  return when (this) {
    DpgBrand.Volkskrant -> OverviewContentTitleCompactStyle.Volkskrant
    DpgBrand.Parool -> OverviewContentTitleCompactStyle.Parool
    DpgBrand.Trouw -> OverviewContentTitleCompactStyle.Trouw
    DpgBrand.DeMorgen -> OverviewContentTitleCompactStyle.DeMorgen
    else -> OverviewContentTitleCompactStyle.Neutral
  }.let(::ResponsiveTextStyle)
}


/**
 * The intro text uses normal weight at size x100 with a looser x140 line height. The brand
 * branches switch to text faces, for example capitoliumNews for Volkskrant and tiempos for Parool,
 * instead of the head faces used by the titles.
 */
internal fun DpgBrand.toContentItemIntroTextStyle(): ResponsiveTextStyle {
  val textStyle = TextStyle(
      fontFamily = AppFontFamily.Unbranded.roboto,
      fontSize = FontSize.x100,
      fontWeight = FontWeight.Normal,
      fontStyle = FontStyle.Normal,
      lineHeight = LineHeight.x140,
  )

  return textStyle
      .let {
        when (this) {
          DpgBrand.Margriet -> textStyle
          DpgBrand.Libelle -> textStyle
          DpgBrand.Volkskrant -> textStyle.copy(
              fontFamily = AppFontFamily.VK.capitoliumNews
          )

          DpgBrand.Trouw -> textStyle.copy(fontFamily = AppFontFamily.TR.graphik)
          DpgBrand.Parool -> textStyle.copy(fontFamily = AppFontFamily.PR.tiempos)
          DpgBrand.DeMorgen -> textStyle.copy(
              fontFamily = AppFontFamily.DM.publicoText
          )

          DpgBrand.Humo -> textStyle
        }
      }
      .let { ResponsiveTextStyle(it) }
}

/**
 * The compact intro uses size x80 with line height x100. For Volkskrant, Parool and DeMorgen it
 * uses different families than the full intro, while Trouw uses graphik in both.
 */
internal fun DpgBrand.toCompactContentItemIntroTextStyle(): ResponsiveTextStyle {
  val textStyle = TextStyle(
      fontFamily = AppFontFamily.Unbranded.roboto,
      fontSize = FontSize.x80,
      fontWeight = FontWeight.Normal,
      fontStyle = FontStyle.Normal,
      lineHeight = LineHeight.x100,
  )

  return textStyle
      .let {
        when (this) {
          DpgBrand.Margriet -> textStyle
          DpgBrand.Libelle -> textStyle
          DpgBrand.Volkskrant -> textStyle.copy(fontFamily = AppFontFamily.VK.benton)
          DpgBrand.Trouw -> textStyle.copy(fontFamily = AppFontFamily.TR.graphik)
          DpgBrand.Parool -> textStyle.copy(fontFamily = AppFontFamily.PR.balto)
          DpgBrand.DeMorgen -> textStyle.copy(fontFamily = AppFontFamily.DM.museo)
          DpgBrand.Humo -> textStyle
        }
      }
      .let { ResponsiveTextStyle(it) }
}
