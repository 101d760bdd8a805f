/*
 * Renders a column teaser's label and sublabel, either through a vertical layout or as one styled
 * text. In the non-vertical path, LabelSubLabelComponent builds an AnnotatedString in a fixed
 * order: an optional paid badge placeholder, then the label span from addLabel, then the sublabel
 * span from addSubLabel with its separator. Each span takes its column teaser typography from the
 * theme, an optional color override and the premium baseline shift. The badge placeholder id is
 * resolved through the inlineContent map passed to Text.
 */
package nl.pellatix.edition.feature.component.teaser.columnteaser

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import nl.pellatix.edition.feature.component.teaser.toColumnTeaserLabelString
import nl.pellatix.edition.feature.component.teaser.toColumnTeaserSublabelString
import nl.pellatix.edition.feature.component.teaser.columnteaser.styled.TeaserLabelSublabelVertical
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.ui.components.label.getInlineContentMapForLabels
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun LabelSubLabelComponent(
  element: TeaserLabelElement?,
  sectionType: SectionType,
  color: Color?,
  vertical: Boolean,
  inlineSubLabel: Boolean = true,
  premiumLabelViewData: PremiumLabelViewData,
) {
  // In vertical mode all rendering goes to TeaserLabelSublabelVertical, and sectionType is not
  // used.
  if (vertical) {
    TeaserLabelSublabelVertical(
      element = element,
      premiumLabelViewData = premiumLabelViewData,
      color = color,
      inlineSubLabel = inlineSubLabel,
    )
  } else {
    val label = element?.label
    val subLabel = element?.subLabel

    // Nothing is drawn when both parts are null, empty or whitespace. A single non-blank part is
    // enough to render.
    if (label.isNullOrBlank() && subLabel.isNullOrBlank()) {
      return
    }

    val annotatedString = buildAnnotatedString {
      // Only the PremiumLabel variant inserts the badge placeholder, and it comes before any label
      // text.
      if (premiumLabelViewData is PremiumLabelViewData.PremiumLabel) {
        appendInlineContent("paidBadgeId")
      }

      addLabel(
        label = label,
        color = color,
        baselineShift =
          with(PremiumLabelViewData.None) { premiumLabelViewData.textBaselineShift },
      )

      // On this branch vertical is always false, so the sublabel is put on a line break only for
      // SWIM_LANE_RECTANGLE sections.
      addSubLabel(
        builder = this,
        label = subLabel,
        color = color,
        labelEmpty = label.isNullOrBlank(),
        vertical = vertical,
        sectionType = sectionType,
        baselineShift =
          with(PremiumLabelViewData.None) { premiumLabelViewData.textBaselineShift },
      )
    }

    // Two lines with an ellipsis caps a long label and sublabel, including the line-break case.
    Text(
      text = annotatedString,
      lineHeight = FontSize.x100,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      inlineContent =
        getInlineContentMapForLabels(
          iconModifier = Modifier.padding(end = Spacing.x050),
          premiumLabelViewData = premiumLabelViewData,
        ),
    )
  }
}

@Composable
fun AnnotatedString.Builder.addLabel(
  label: String?,
  color: Color?,
  baselineShift: Float,
) {
  // A blank label adds no span, so the badge is followed directly by the sublabel.
  if (label.isNullOrBlank()) {
    return
  }

  val textStyle = LegacyAppTheme.typography.columnTeaser.label

  withStyle(
    style =
      textStyle
        .toSpanStyle()
        .copy(color = color ?: textStyle.color, baselineShift = BaselineShift(baselineShift))
  ) {
    append(label.toColumnTeaserLabelString())
  }
}

@Composable
private fun addSubLabel(
  builder: AnnotatedString.Builder,
  label: String?,
  color: Color?,
  labelEmpty: Boolean,
  vertical: Boolean,
  sectionType: SectionType,
  baselineShift: Float,
) {
  if (label.isNullOrBlank()) {
    return
  }

  val textStyle = LegacyAppTheme.typography.columnTeaser.sublabel

  builder.withStyle(
    style =
      textStyle
        .toSpanStyle()
        .copy(color = color ?: textStyle.color, baselineShift = BaselineShift(baselineShift))
  ) {
    // Separator before the sublabel: none without a label, a line break when stacked
    append(
      when {
        // For label "A" and sublabel "B", this gives "A B" by default and "A\nB" in a swim lane.
        // With no label it gives just "B", with no leading space.
        labelEmpty -> ""
        vertical || sectionType == SectionType.SWIM_LANE_RECTANGLE -> "\n"
        else -> " "
      } + label.toColumnTeaserSublabelString()
    )
  }
}
