/*
 * Renders the text body of a list teaser item: a single-line row with an optional label and
 * sublabel, then the title when one is present. ListTeaserItemViewContentDefault chooses its
 * vertical padding by whether the item is numbered, lays out a column and calls
 * LabelAndSubLabelText before building the title. The title is an annotated string styled by the
 * numbered and urgent flags. A premium badge is appended as inline content whose id must match a
 * key in the map from getInlineContentMapForLabels. fixSpecificSubLabelColor swaps one exact
 * sublabel color in dark mode.
 */
package nl.pellatix.edition.list.teaser.ui.content

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.label.getInlineContentMapForLabels
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemContentPaddingBottom
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemContentPaddingBottomForNumbered
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemContentPaddingTop
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemContentPaddingTopForNumbered
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemFirstLineBottomPadding
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemFirstLineLineHeight
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun ListTeaserItemViewContentDefault(
    data: ListTeaserItemViewData,
    modifier: Modifier,
) {
    // Numbered items use their own top and bottom padding pair, and each value is resolved against
    // the current screen size through get(AppTheme.size).
    val contentPaddingTop = if (data.isNumbered) {
        AppTheme.dimensions.listTeaserItemContentPaddingTopForNumbered.get(AppTheme.size)
    } else {
        AppTheme.dimensions.listTeaserItemContentPaddingTop.get(AppTheme.size)
    }
    val contentPaddingBottom = if (data.isNumbered) {
        AppTheme.dimensions.listTeaserItemContentPaddingBottomForNumbered.get(AppTheme.size)
    } else {
        AppTheme.dimensions.listTeaserItemContentPaddingBottom.get(AppTheme.size)
    }
    Column(
        modifier = modifier.padding(
            top = contentPaddingTop,
            bottom = contentPaddingBottom,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label row is always emitted, even when neither label shows, so its bottom padding
        // still separates the column top from the title.
        LabelAndSubLabelText(data)
        // When the title is null, only the label row is drawn.
        data.title?.let { title ->
            val textStyle = LegacyAppTheme.typography.listTeaser.calculateItemTitleTextStyle(
                data.isNumbered,
                data.isUrgent
            ).applyTeaserFontScaling(SectionType.DEFAULT)
            val text = buildAnnotatedString {
                // The whole title span is shifted by the premium label data's textBaselineShift,
                // read inside a with(PremiumLabelViewData.None) scope, so the text lines up with
                // the badge.
                withStyle(
                    textStyle.toSpanStyle().copy(
                        baselineShift = BaselineShift(
                            with(PremiumLabelViewData.None) { data.premiumLabelViewData.textBaselineShift }
                        )
                    )
                ) {
                    // The trailing space keeps the title apart from the inline badge that may
                    // follow it.
                    append("$title ")
                }

                // Only PremiumLabel gets a placeholder, and "paidBadgeId" must match a key in the
                // inline content map passed to Text below.
                if (data.premiumLabelViewData is PremiumLabelViewData.PremiumLabel) {
                    appendInlineContent(id = "paidBadgeId")
                }
            }

            // The line height is passed again here because the style was only applied as a span
            // style, which does not carry paragraph settings.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                lineHeight = textStyle.lineHeight,
                inlineContent = getInlineContentMapForLabels(premiumLabelViewData = data.premiumLabelViewData)
            )
        }
    }
}

@Composable
fun LabelAndSubLabelText(
    data: ListTeaserItemViewData,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppTheme.dimensions.listTeaserItemFirstLineBottomPadding.get(AppTheme.size)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When both flags are false, the row stays empty but keeps its bottom padding.
        if (data.showLabel || data.showSubLabel) {
            val text = buildAnnotatedString {
                if (data.showLabel) {
                    withStyle(LegacyAppTheme.typography.listTeaser.itemLabel.toSpanStyle()) {
                        // The trailing space separates the label from a following sublabel.
                        append("${data.label} ")
                    }
                }
                if (data.showSubLabel) {
                    // The sublabel keeps its typography style, but its color is passed through
                    // fixSpecificSubLabelColor.
                    withStyle(
                        LegacyAppTheme.typography.listTeaser.itemSublabel.let { style ->
                            style.toSpanStyle().copy(color = style.color.fixSpecificSubLabelColor())
                        }
                    ) {
                        append(data.subLabel)
                    }
                }
            }

            // A single line with an ellipsis, so a long label plus sublabel is cut off at the end
            // rather than wrapping.
            Text(
                text = text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                lineHeight = AppTheme.dimensions.listTeaserItemFirstLineLineHeight
            )
        }
    }
}

// In dark mode, replaces the dark blue sublabel color with a lighter blue for readability.
fun Color.fixSpecificSubLabelColor(): Color {
    // Colors are compared as ARGB ints, so only an exact match with the parsed color at full alpha
    // is replaced. Any other color, or light mode, returns the receiver unchanged.
    return if (isDarkModeEnabled() && toArgb() == Color(AndroidColor.parseColor("#005693")).toArgb()) {
        Color(AndroidColor.parseColor("#99BBD4"))
    } else {
        this
    }
}
