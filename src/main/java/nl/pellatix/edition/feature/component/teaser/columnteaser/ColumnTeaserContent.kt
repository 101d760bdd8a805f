/*
 * Lays out a column teaser's text block as a vertical stack: an optional label, then the title,
 * then the intro. The title and intro are placed only when their elements are present. The
 * caller's modifier sizes and pads the stack, and an optional color tints both the label and the
 * title. sectionType drives the label and the title's font scaling. The title and intro fill the
 * width so that textAlign can act on them.
 */
package nl.pellatix.edition.feature.component.teaser.columnteaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.feature.component.teaser.toColumnTeaserTitleString
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.edition.ui.components.system.dimensions.firstLineAndTitlePadding

/**
 * labelElement, titleElement, introElement and color have defaults; labelEnabled, sectionType,
 * premiumLabelViewData and textAlign do not, so every caller must choose them.
 */
@Composable
fun ColumnTeaserContent(
    modifier: Modifier,
    labelElement: TeaserLabelElement? = null,
    titleElement: TeaserTitleElement? = null,
    introElement: TeaserIntroElement? = null,
    color: Color? = null,
    labelEnabled: Boolean,
    sectionType: SectionType,
    premiumLabelViewData: PremiumLabelViewData,
    textAlign: TextAlign,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Called unconditionally: with labelEnabled false, or no labelElement, the component
        // shows no label.
        LabelSubLabelComponent(
            element = labelElement.takeIf { labelEnabled },
            sectionType = sectionType,
            color = color,
            vertical = false,
            premiumLabelViewData = premiumLabelViewData
        )

        // When titleElement or its value is null, the whole title is skipped, including its top
        // padding, so the intro sits right under the label. A non-null color wins over the theme's
        // column teaser title color. The padding size is looked up for the current AppTheme.size.
        titleElement?.value?.let { title ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = AppTheme.dimensions.firstLineAndTitlePadding.get(AppTheme.size)
                    ),
                text = title.toColumnTeaserTitleString(),
                color = color ?: LegacyAppTheme.typography.columnTeaser.title.color,
                textAlign = textAlign,
                style = LegacyAppTheme.typography.columnTeaser.title
                    .applyTeaserFontScaling(
                        sectionType = sectionType
                    )
            )
        }
        // The intro gets only the default Text style: the color, the sectionType font scaling and
        // the top padding are applied to the title alone.
        introElement?.value?.let { intro ->
            Text(
                text = intro,
                textAlign = textAlign,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp
                    )
            )
        }
    }
}
