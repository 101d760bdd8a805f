/*
 * Builds a quote teaser as one Compose column from its view data. The section type sets the size:
 * swim lanes get a fixed box and the default section fills the width. The teaser's background flag
 * chooses between a filled background and a border. The read-history state changes the whole
 * column. Each text is shown only when it is present, and only the title's font is scaled by
 * section.
 */
package nl.pellatix.edition.feature.component.teaser.quote.styled

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.teasers.QuoteTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.feature.component.style.brandBackgroundColor
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feature.component.teaser.toQuoteTeaserLabelString
import nl.pellatix.edition.feature.component.teaser.toQuoteTeaserSubLabelString
import nl.pellatix.edition.feature.component.teaser.toQuoteTeaserTitleString
import nl.pellatix.edition.feature.component.utils.itemHeight
import nl.pellatix.edition.feature.component.utils.itemWidth
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.BrandTypography
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * A quote teaser: label and sub-label, the quote as title and its intro, on the teaser's
 * background or in its border; a heavy ruler draws a divider above. A click reports the teaser.
 */
@Composable
fun QuoteTeaserDefaultView(
    teaser: QuoteTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
) {
    // The remembered state is read through .value at the end of the modifier chain, so a change in
    // read history recomposes the column.
    val readHistory = rememberReadHistoryState(teaser.readHistory)
    val colors = LegacyAppTheme.colors
    val background = brandBackgroundColor(teaser.backgroundColor)
    // Any teaserBorder other than Show becomes null here, which leaves borderWidth null and so
    // draws no border.
    val border = teaser.teaserBorder as? TeaserBorder.Show
    // The thickness is resolved for the current screen size through AppTheme.size. It is null when
    // there is no Show border.
    val borderWidth = border?.thickness?.get(AppTheme.size)
    // One alignment is worked out once and used for all four texts, so label, sub-label, title and
    // intro always line up the same way.
    val textAlign = teaser.textAlignment.toTextAlign()

    // Padding comes before the size, so a swim-lane width such as 280.dp for SWIM_LANE_RECTANGLE
    // is the box inside the padding. A missing itemHeight falls back to the width, making a
    // square. The background and border come after the size, so they fill only that inner box. The
    // border is drawn only without a background colour, so a background always wins over a border.
    Column(
        modifier = Modifier
            .padding(horizontal = Spacing.x200, vertical = Spacing.x100)
            .then(sectionType.itemWidth?.let { Modifier.width(it).height(sectionType.itemHeight ?: it) } ?: Modifier.fillMaxWidth())
            .clickableWithBounce { teaserClicked(teaser, onInteraction) }
            .conditional(teaser.hasBackgroundColor) { background(background) }
            .conditional(!teaser.hasBackgroundColor && borderWidth != null) { border(borderWidth!!, colors.textPrimary) }
            .applyReadHistory(readHistory.value),
        verticalArrangement = Arrangement.spacedBy(Spacing.x050),
    ) {
        // The divider is the first child, so it sits above the labels.
        BrandedDivider(visible = teaser.heavyRuler)
        // A blank or missing label or sub-label gives null and draws nothing. This way no empty
        // Text takes a slot and adds an extra Spacing.x050 gap.
        val label = teaser.labels?.label?.takeIf { it.isNotBlank() }?.toQuoteTeaserLabelString()
        val subLabel = teaser.labels?.subLabel?.takeIf { it.isNotBlank() }?.toQuoteTeaserSubLabelString()
        label?.let { Text(text = it, style = BrandTypography.quoteTeaserLabelFontStyle(colors), textAlign = textAlign) }
        subLabel?.let { Text(text = it, style = BrandTypography.quoteTeaserSublabelFontStyle(colors), textAlign = textAlign) }
        // Only the title gets font scaling by section type. A null title or title value leaves it
        // out.
        teaser.title?.value?.let {
            Text(
                text = it.toQuoteTeaserTitleString(),
                style = BrandTypography.quoteTeaseTitleFontStyle(colors).applyTeaserFontScaling(sectionType),
                textAlign = textAlign,
            )
        }
        // Unlike the label, sub-label and title, the intro is shown as given, with no string
        // conversion.
        teaser.intro?.value?.let {
            Text(text = it, style = BrandTypography.quoteTeaseIntroFontStyle(colors), textAlign = textAlign)
        }
    }
}
