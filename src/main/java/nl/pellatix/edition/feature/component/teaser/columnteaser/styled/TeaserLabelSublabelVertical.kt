/*
 * Builds a column teaser's label line as one annotated string, from an optional premium badge
 * placeholder, the styled label and the styled sub-label. It renders that string with an inline
 * content map that draws the badge with a small end gap.
 */
package nl.pellatix.edition.feature.component.teaser.columnteaser.styled

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import nl.pellatix.edition.feature.component.teaser.toColumnTeaserLabelString
import nl.pellatix.edition.feature.component.teaser.toColumnTeaserSublabelString
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.ui.components.label.getInlineContentMapForLabels
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * A column teaser's label above its sub-label; with [inlineSubLabel] the sub-label follows the
 * label on its line. Nothing shows when both are blank.
 */
@Composable
fun TeaserLabelSublabelVertical(
    element: TeaserLabelElement?,
    premiumLabelViewData: PremiumLabelViewData,
    color: Color?,
    inlineSubLabel: Boolean,
) {
    val label = element?.label
    val subLabel = element?.subLabel
    // A null element counts as both parts blank, so the composable emits nothing at all.
    if (label.isNullOrBlank() && subLabel.isNullOrBlank()) return
    // The premium label's shift is wrapped in BaselineShift once and then applied to both spans.
    val baselineShift = BaselineShift(with(PremiumLabelViewData.None) { premiumLabelViewData.textBaselineShift })
    val labelStyle = LegacyAppTheme.typography.columnTeaser.label
    val subLabelStyle = LegacyAppTheme.typography.columnTeaser.sublabel
    val text = buildAnnotatedString {
        // The placeholder id here must be the key that getInlineContentMapForLabels uses for the
        // badge. The padding on the icon supplies the gap before the label.
        if (premiumLabelViewData is PremiumLabelViewData.PremiumLabel) appendInlineContent("paidBadgeId")
        if (!label.isNullOrBlank()) {
            // The colour override replaces only the span colour. Size and weight still come from
            // the column-teaser label style.
            withStyle(labelStyle.toSpanStyle().copy(color = color ?: labelStyle.color, baselineShift = baselineShift)) {
                append(label.toColumnTeaserLabelString())
            }
        }
        if (!subLabel.isNullOrBlank()) {
            withStyle(subLabelStyle.toSpanStyle().copy(color = color ?: subLabelStyle.color, baselineShift = baselineShift)) {
                // The separator is inside the sub-label span. A blank label gives "",
                // inlineSubLabel gives " ", and otherwise "\n" puts the sub-label on its own line.
                append(if (label.isNullOrBlank()) "" else if (inlineSubLabel) " " else "\n")
                append(subLabel.toColumnTeaserSublabelString())
            }
        }
    }
    Text(
        text = text,
        inlineContent = getInlineContentMapForLabels(
            iconModifier = Modifier.padding(end = Spacing.x050),
            premiumLabelViewData = premiumLabelViewData,
        ),
    )
}
