package nl.pellatix.edition.article.model.header.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.style.headingFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * The title of an article header in the brand's heading face: larger on luxury and overlay
 * articles, and again when the title stays on top of the page ([shouldUseAlwaysOnTop]).
 */
fun ArticleType.toHeaderTitleStyle(shouldUseAlwaysOnTop: Boolean): ResponsiveTextStyle {
    val large = shouldUseAlwaysOnTop || this is ArticleType.Luxury || this is ArticleType.Overlay
    val phone = if (large) FontSize.x600 else FontSize.x500
    val tablet = if (large) FontSize.x800 else FontSize.x700
    val family = brand.headingFontFamily()
    return ResponsiveTextStyle(
        compact = TextStyle(fontFamily = family, fontSize = phone, fontWeight = FontWeight.Bold, lineHeight = LineHeight.x120),
        medium = TextStyle(fontFamily = family, fontSize = tablet, fontWeight = FontWeight.Bold, lineHeight = LineHeight.x120),
    )
}
