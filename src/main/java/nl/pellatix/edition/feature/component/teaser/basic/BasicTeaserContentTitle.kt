/*
 * Renders a basic teaser title. It sizes the theme's base title style by the title's typography
 * set, then applies the section's swim-lane scaling, and converts the title's inline tags into
 * styled spans.
 */
package nl.pellatix.edition.feature.component.teaser.basic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.feature.component.model.TeaserTypographySet
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.feature.component.teaser.generic.toBasicTeaserItemTitleString
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * A basic teaser's title, set in its typography set and scaled for its section. Its colour is
 * [textColor], else the title's own colour, else [fallBackColor], else the style's.
 */
@Composable
fun BasicTeaserContentTitle(
    modifier: Modifier,
    titleContent: TeaserContentViewData.TitleElement,
    typographySet: SectionType,
    textColor: Color? = null,
    fallBackColor: Color? = null,
    textAlignment: TextAlign,
) {
    val base = LegacyAppTheme.typography.duoBasicTeaser.title
    // The two scalings multiply. For example, a 20sp base title with Large in a swim lane becomes
    // 20 × 1.2 = 24sp and then 24 × 0.9 = 21.6sp. Line height is scaled the same way.
    val style = when (titleContent.typographySet) {
        TeaserTypographySet.Large -> base.copy(fontSize = base.fontSize * 1.2f, lineHeight = base.lineHeight * 1.2f)
        TeaserTypographySet.Small -> base.copy(fontSize = base.fontSize * 0.85f, lineHeight = base.lineHeight * 0.85f)
        TeaserTypographySet.Default, TeaserTypographySet.FromOtherMedia -> base
    }.applyTeaserFontScaling(typographySet)
    Text(
        text = titleContent.title.toBasicTeaserItemTitleString(),
        modifier = modifier.fillMaxWidth(),
        style = style,
        color = textColor ?: titleContent.titleColor?.invoke() ?: fallBackColor ?: style.color,
        textAlign = textAlignment,
    )
}
