package nl.pellatix.edition.article.model.body.style.live.highlight

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.body.style.bodyFontFamily
import nl.pellatix.edition.article.model.body.style.headingFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * The time of a highlighted moment.
 */
fun ArticleBrand.toLiveBlogHighlightsDateTimeStyle(): ResponsiveTextStyle = ResponsiveTextStyle(
    TextStyle(fontFamily = headingFontFamily(), fontSize = FontSize.x90, fontWeight = FontWeight.Bold, lineHeight = LineHeight.x140),
)

/**
 * The dot between a highlighted moment's time and title.
 */
fun ArticleBrand.toLiveBlogHighlightsDateTimeDividerStyle(): ResponsiveTextStyle = toLiveBlogHighlightsDateTimeStyle()

/**
 * The title of a highlighted moment.
 */
fun ArticleBrand.toLiveBlogHighlightsMomentTitleStyle(): ResponsiveTextStyle = ResponsiveTextStyle(
    TextStyle(fontFamily = bodyFontFamily(), fontSize = FontSize.x90, lineHeight = LineHeight.x140),
)
