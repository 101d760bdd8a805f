/*
 * Maps each ArticleBrand to a body and a heading font family and builds the responsive text styles
 * of body elements from them. Every public style here goes through the private style helper. That
 * helper makes a compact and a medium TextStyle that share family, weight, slant and the
 * LineHeight.x150 line height and differ only in font size. The styles that take an ArticleType
 * read only its brand, so the layout variant itself does not change them.
 */
package nl.pellatix.edition.article.model.body.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * The brand's text face of article bodies.
 */
internal fun ArticleBrand.bodyFontFamily(): FontFamily = when (this) {
    // The when has no else branch, so adding an ArticleBrand value stops compilation until it gets
    // a case here.
    ArticleBrand.DeMorgen -> AppFontFamily.DM.publicoText
    ArticleBrand.Humo -> AppFontFamily.HM.swiss
    ArticleBrand.Libelle -> AppFontFamily.LI.nexa
    ArticleBrand.Margriet -> AppFontFamily.MA.eckhartText
    ArticleBrand.Neutral -> AppFontFamily.Unbranded.roboto
    ArticleBrand.Parool -> AppFontFamily.PR.tiempos
    ArticleBrand.Trouw -> AppFontFamily.TR.publicoHead
    ArticleBrand.Volkskrant -> AppFontFamily.VK.capitoliumNews
}

/**
 * The brand's heading face of article bodies.
 */
internal fun ArticleBrand.headingFontFamily(): FontFamily = when (this) {
    ArticleBrand.DeMorgen -> AppFontFamily.DM.museo
    ArticleBrand.Humo -> AppFontFamily.HM.brioni
    // This entry and the Neutral one use the same family for headings as for body text.
    ArticleBrand.Libelle -> AppFontFamily.LI.nexa
    ArticleBrand.Margriet -> AppFontFamily.MA.cocoGothic
    ArticleBrand.Neutral -> AppFontFamily.Unbranded.roboto
    ArticleBrand.Parool -> AppFontFamily.PR.balto
    ArticleBrand.Trouw -> AppFontFamily.TR.graphik
    ArticleBrand.Volkskrant -> AppFontFamily.VK.benton
}

/**
 * fontWeight and fontStyle default to Normal, so callers name only the sizes unless they need bold
 * or italic.
 */
private fun style(
    fontFamily: FontFamily,
    phone: TextUnit,
    tablet: TextUnit,
    fontWeight: FontWeight = FontWeight.Normal,
    fontStyle: FontStyle = FontStyle.Normal,
) = ResponsiveTextStyle(
    compact = TextStyle(fontFamily = fontFamily, fontSize = phone, fontWeight = fontWeight, fontStyle = fontStyle, lineHeight = LineHeight.x150),
    medium = TextStyle(fontFamily = fontFamily, fontSize = tablet, fontWeight = fontWeight, fontStyle = fontStyle, lineHeight = LineHeight.x150),
)

/**
 * Example: a Column article of any brand gets that brand's body family at FontSize.x200 on compact
 * and x300 on medium.
 */
fun ArticleType.toParagraphStyle(): ResponsiveTextStyle = style(brand.bodyFontFamily(), FontSize.x200, FontSize.x300)

fun ArticleType.toQuestionStyle(): ResponsiveTextStyle = style(brand.bodyFontFamily(), FontSize.x200, FontSize.x300, FontWeight.Bold)

fun ArticleType.toSubHeaderStyle(): ResponsiveTextStyle = style(brand.headingFontFamily(), FontSize.x250, FontSize.x400, FontWeight.Bold)

/**
 * Unlike its neighbours, this extends ArticleBrand, so callers can use it without an ArticleType.
 */
fun ArticleBrand.toChapterHeaderStyle(): ResponsiveTextStyle = style(headingFontFamily(), FontSize.x400, FontSize.x500, FontWeight.Bold)

/**
 * The only italic style here; it shares its sizes and bold weight with the chapter header style.
 */
fun ArticleType.toQuoteStyle(): ResponsiveTextStyle = style(brand.headingFontFamily(), FontSize.x400, FontSize.x500, FontWeight.Bold, FontStyle.Italic)

fun ArticleType.toQuoteSubTextStyle(): ResponsiveTextStyle = style(brand.headingFontFamily(), FontSize.x90, FontSize.x100)

fun ArticleType.toReviewTitleStyle(): ResponsiveTextStyle = style(brand.headingFontFamily(), FontSize.x250, FontSize.x300, FontWeight.Bold)

fun ArticleType.toReviewDescriptionStyle(): ResponsiveTextStyle = style(brand.bodyFontFamily(), FontSize.x100, FontSize.x200)

fun ArticleType.toPhotoDescriptionStyle(): ResponsiveTextStyle = style(brand.bodyFontFamily(), FontSize.x85, FontSize.x90)

fun ArticleType.toPhotoSourceStyle(): ResponsiveTextStyle = style(brand.bodyFontFamily(), FontSize.x75, FontSize.x80)
