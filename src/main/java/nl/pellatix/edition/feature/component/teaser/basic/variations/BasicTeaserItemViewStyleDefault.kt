/*
 * Composes the default basic teaser as a top-aligned column. It picks the first image, label,
 * title and intro element out of the teaser content and shows only those present. The column's
 * modifier combines the teaser's own sizing, a bouncing click that reports the teaser through
 * onInteraction, and the read-history styling. The teaser's text alignment is passed on to every
 * text part.
 */
package nl.pellatix.edition.feature.component.teaser.basic.variations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.TeaserContentViewData.ImageElement
import nl.pellatix.edition.feature.component.model.TeaserContentViewData.IntroElement
import nl.pellatix.edition.feature.component.model.TeaserContentViewData.LabelElement
import nl.pellatix.edition.feature.component.model.TeaserContentViewData.TitleElement
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentImage
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentLabelAndSubLabel
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentTitle
import nl.pellatix.edition.feature.component.teaser.basic.label.BasicTeaserBrandTypography
import nl.pellatix.edition.feature.component.teaser.generic.TeaserContentIntro
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState

/**
 * The plain basic teaser: image, then label and sub-label, title and intro, each only when the
 * teaser has it. A click reports the teaser.
 */
@Composable
fun BasicTeaserItemViewStyleDefault(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit
) {
    // The remembered read-history state is read below when building the column modifier.
    val readHistory = rememberReadHistoryState(teaser.readHistory)
    val textAlignment = teaser.decoration.textAlignment
    // Only the first element of each type is used, and any duplicates are ignored. A null content
    // list leaves all four null, so the column is empty but still clickable.
    val image = teaser.content?.filterIsInstance<ImageElement>()?.firstOrNull()
    val label = teaser.content?.filterIsInstance<LabelElement>()?.firstOrNull()
    val title = teaser.content?.filterIsInstance<TitleElement>()?.firstOrNull()
    val intro = teaser.content?.filterIsInstance<IntroElement>()?.firstOrNull()

    // The click is attached to the whole column, so a tap on any part reports the teaser.
    Column(
        modifier = teaser.generateTeaserModifier(sectionType, teaser.trackingViewData?.teaserPosition)
            .clickableWithBounce { teaser.teaserClicked(onInteraction) }
            .applyReadHistory(readHistory.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (image != null) {
            BasicTeaserContentImage(Modifier, image, teaser.overlayIcon)
        }
        // Only the Show variant of the label element is drawn. Any other variant leaves no label
        // line and no padding.
        if (label is LabelElement.Show) {
            // The label padding values are resolved per screen size through AppTheme.size. Its
            // horizontal value is used for both start and end.
            BasicTeaserContentLabelAndSubLabel(
                modifier = Modifier.padding(
                    start = teaser.labelPadding.horizontal.get(AppTheme.size),
                    top = teaser.labelPadding.top.get(AppTheme.size),
                    end = teaser.labelPadding.horizontal.get(AppTheme.size),
                    bottom = teaser.labelPadding.bottom.get(AppTheme.size),
                ),
                viewData = label,
                textAlignment = textAlignment,
            )
        }
        if (title != null) {
            // No textColor or fallBackColor is passed, so the title uses its own colour or else
            // the style's.
            BasicTeaserContentTitle(
                modifier = Modifier,
                titleContent = title,
                typographySet = sectionType,
                textAlignment = textAlignment.toTextAlign(),
            )
        }
        // The intro gets a top spacing of Spacing.x100 to separate it from the title. A null intro
        // colour falls back to the intro style's colour.
        if (intro != null) {
            TeaserContentIntro(
                modifier = Modifier.padding(top = Spacing.x100),
                viewData = intro,
                textColor = intro.textColor?.invoke(),
                textStyles = BasicTeaserBrandTypography.intro,
                textAlignment = textAlignment.toTextAlign(),
            )
        }
    }
}
