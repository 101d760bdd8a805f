/*
 * Renders the text of a search result row as two stacked lines. The first line holds an optional
 * premium badge, the label and the section. The second line holds the title and the publication
 * date. Each line is one annotated string with a span style per part, taken from the view data. A
 * line is skipped entirely when it has no text to show.
 */
package nl.pellatix.edition.search.ui.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import nl.pellatix.edition.search.model.SearchResultViewData
import nl.pellatix.edition.ui.components.label.getInlineContentMapForLabels
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun SearchItemViewContent(
    viewData: SearchResultViewData,
    modifier: Modifier = Modifier
) {
    // The vertical padding wraps both lines, so even when both lines are skipped the row still
    // takes up its padding.
    Column(
        modifier = modifier.padding(vertical = Spacing.x200)
    ) {
        PaidIconLabelAndSectionText(data = viewData)
        TitleAndDateText(data = viewData)
    }
}

@Composable
private fun PaidIconLabelAndSectionText(
    data: SearchResultViewData
) {
    val labelAndSection = buildAnnotatedString {
        // The badge is an inline content placeholder, resolved through the inlineContent map that
        // is built from the same premiumLabelViewData and passed to Text below.
        if (data.premiumLabelViewData is PremiumLabelViewData.PremiumLabel) {
            appendInlineContent("paidBadgeId")
        }
        // A null or blank label is left out. The trailing space keeps it apart from the section
        // text. The baseline shift is read through an extension scoped to
        // PremiumLabelViewData.None, so the vertical offset depends on the premium label variant.
        data.label?.takeIf(String::isNotBlank)?.let { label ->
            withStyle(
                style = data.labelStyle.toSpanStyle().copy(
                    baselineShift = BaselineShift(with(PremiumLabelViewData.None) { data.premiumLabelViewData.textBaselineShift })
                )
            ) {
                append("$label ")
            }
        }
        // The section gets the same variant-dependent baseline shift as the label, so both sit at
        // one height. No trailing space is added because nothing follows the section.
        data.section?.takeIf(String::isNotBlank)?.let { section ->
            withStyle(
                style = data.sectionStyle.toSpanStyle().copy(
                    baselineShift = BaselineShift(with(PremiumLabelViewData.None) { data.premiumLabelViewData.textBaselineShift })
                )
            ) {
                append(section)
            }
        }

    }

    // Only the label and section decide visibility, so a premium badge with no label or section
    // text is never shown.
    if (!data.label.isNullOrBlank() || !data.section.isNullOrBlank()) {
        Text(
            text = labelAndSection,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimensions.searchItemFirstLineBottomPadding.get(AppTheme.size)),
            color = data.textColor(),
            lineHeight = LineHeight.x100,
            inlineContent = getInlineContentMapForLabels(
                iconModifier = Modifier.padding(end = Spacing.x050),
                premiumLabelViewData = data.premiumLabelViewData
            )
        )
    }
}

@Composable
private fun TitleAndDateText(
    data: SearchResultViewData
) {
    val titleAndDate = buildAnnotatedString {
        data.title?.takeIf(String::isNotBlank)?.let { title ->
            withStyle(style = data.titleStyle.toSpanStyle()) {
                append("$title ")
            }
        }
        data.publishedAt?.takeIf(String::isNotBlank)?.let { date ->
            withStyle(style = data.dateStyle.toSpanStyle()) {
                append(date)
            }
        }
    }

    // Empty only when both title and date are null or blank. For example, title "A" with no date
    // gives "A ", which is not empty, so the line is shown.
    if (titleAndDate.isNotEmpty()) {
        Text(
            text = titleAndDate,
            modifier = Modifier.fillMaxWidth(),
            lineHeight = AppTheme.dimensions.searchSecondLineLineHeight
        )
    }
}
