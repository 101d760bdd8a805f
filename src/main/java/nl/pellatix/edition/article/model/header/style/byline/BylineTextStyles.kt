/*
 * Builds the responsive text styles for each part of an article byline. Each style has a compact
 * size taken from the phone value and a medium size taken from the tablet value, and keeps the
 * same font family, weight and LineHeight.x140 in both. The paragraph style uses the body font at
 * x100/x150. Author names, separators and the partner label use the brand's heading font at
 * x150/x200; names and labels are bold and separators are normal weight.
 */
package nl.pellatix.edition.article.model.header.style.byline

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.style.bodyFontFamily
import nl.pellatix.edition.article.model.body.style.headingFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * Only the font size differs between the compact and medium variants. fontWeight defaults to
 * Normal, and the paragraph and separator styles rely on that default.
 */
private fun bylineStyle(fontFamily: FontFamily, phone: TextUnit, tablet: TextUnit, fontWeight: FontWeight = FontWeight.Normal) =
    ResponsiveTextStyle(
        compact = TextStyle(fontFamily = fontFamily, fontSize = phone, fontWeight = fontWeight, lineHeight = LineHeight.x140),
        medium = TextStyle(fontFamily = fontFamily, fontSize = tablet, fontWeight = fontWeight, lineHeight = LineHeight.x140),
    )

/** Description, date and image credits of a byline. */
fun ArticleBrand.getBylineParagraphTextStyle(): ResponsiveTextStyle = bylineStyle(bodyFontFamily(), FontSize.x100, FontSize.x150)

/** The names of the authors. */
fun ArticleType.toAuthorNameStyle(): ResponsiveTextStyle = bylineStyle(brand.headingFontFamily(), FontSize.x150, FontSize.x200, FontWeight.Bold)

/** The words between the names of the authors. */
fun ArticleType.toAuthorSeparatorStyle(): ResponsiveTextStyle = bylineStyle(brand.headingFontFamily(), FontSize.x150, FontSize.x200)

/** The name of the source brand of a partner article. */
fun ArticleType.toBylineLabelStyle(): ResponsiveTextStyle = bylineStyle(brand.headingFontFamily(), FontSize.x150, FontSize.x200, FontWeight.Bold)
