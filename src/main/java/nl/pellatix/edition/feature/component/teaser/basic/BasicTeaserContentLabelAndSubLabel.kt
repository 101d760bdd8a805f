/*
 * Builds one annotated string from a basic teaser's label element. It puts an optional premium
 * badge placeholder first, then the label, a separator and the sub-label. It renders that string
 * as a single Text whose inline content map draws the badge. The same baseline shift and colour
 * override go to both label parts.
 */
package nl.pellatix.edition.feature.component.teaser.basic

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import nl.pellatix.edition.feature.component.extension.appendLabelString
import nl.pellatix.edition.feature.component.extension.appendNewLine
import nl.pellatix.edition.feature.component.extension.appendPremiumLabel
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment
import nl.pellatix.edition.ui.components.label.getInlineContentMapForLabels
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData

/**
 * A basic teaser's label and sub-label on one line (or the sub-label on a new line), after the
 * premium badge when there is one; [color] overrides their colours.
 */
@Composable
fun BasicTeaserContentLabelAndSubLabel(
    modifier: Modifier,
    color: Color? = null,
    viewData: TeaserContentViewData.LabelElement.Show,
    textAlignment: PositionAlignment,
) {
    val premiumLabel = viewData.premiumLabelViewData
    // The shift is derived once from the premium label view data and passed to both
    // appendLabelString calls, so label and sub-label sit on the same baseline.
    val baselineShift = with(PremiumLabelViewData.None) { premiumLabel.textBaselineShift }
    val label = viewData.labelStyleableString.text()
    val subLabel = viewData.subLabelStyleableString.text()
    val text = buildAnnotatedString {
        if (premiumLabel is PremiumLabelViewData.PremiumLabel) {
            // The badge always opens the string, so it needs a space after it but none before.
            appendPremiumLabel(PAID_BADGE_ID, addSpaceBefore = false, addSpaceAfter = true)
        }
        appendLabelString(viewData.labelStyleableString, color, baselineShift)
        // The separator is added only when both parts have text. For example, label "Sport" with a
        // blank sub-label gets no trailing space or newline.
        if (label.isNotBlank() && subLabel.isNotBlank()) {
            if (viewData.subLabelOnNewLine) appendNewLine() else append(" ")
        }
        appendLabelString(viewData.subLabelStyleableString, color, baselineShift)
    }
    // The map is built from the same premiumLabel that decided whether the placeholder was
    // appended.
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlignment.toTextAlign(),
        inlineContent = getInlineContentMapForLabels(premiumLabelViewData = premiumLabel),
    )
}

private const val PAID_BADGE_ID = "paidBadgeId"
