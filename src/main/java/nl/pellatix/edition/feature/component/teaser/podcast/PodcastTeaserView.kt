/*
 * Composes a podcast teaser as a column with an optional divider above a row. The row holds a 96dp
 * cover and a text column of label, optional sub-label, title, optional intro and length. The
 * title style is chosen per section type and then scaled for swim lanes. The outer modifier sizes
 * the teaser, adds a bouncing click that reports it, paints the brand background only when the
 * teaser has one, and applies read history.
 */
package nl.pellatix.edition.feature.component.teaser.podcast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.teasers.PodcastTeaserViewData
import nl.pellatix.edition.feature.component.style.brandBackgroundColor
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feature.component.teaser.toPodcastTeaserLabelString
import nl.pellatix.edition.feature.component.teaser.toPodcastTeaserPodcastLenghtStyle
import nl.pellatix.edition.feature.component.teaser.toPodcastTeaserSublabelString
import nl.pellatix.edition.feature.component.teaser.toPodcastTeaserTitleString
import nl.pellatix.edition.feature.component.utils.itemWidth
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.BrandTypography
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * A podcast episode's teaser: its cover, labels, title, optional intro (overview) and length; a
 * highlighted teaser has a divider above it. A click reports the teaser, whose destination is the
 * podcast.
 */
@Composable
fun PodcastTeaserView(
    teaser: PodcastTeaserViewData,
    onInteraction: (TeaserInteraction) -> Unit,
    sectionType: SectionType,
    highlighted: Boolean,
    showOverview: Boolean,
    showSubtitle: Boolean,
) {
    val readHistory = rememberReadHistoryState(teaser.readHistory)
    val colors = LegacyAppTheme.colors
    val background = brandBackgroundColor(teaser.backgroundColor)
    // The section chooses the title style first, and applyTeaserFontScaling then shrinks the two
    // swim-lane styles to 90%.
    val titleStyle = when (sectionType) {
        SectionType.DEFAULT -> BrandTypography.podcastTeaserTitleStyleDefault(colors)
        SectionType.SWIM_LANE_SQUARE -> BrandTypography.podcastTeaserTitleStyleSquare(colors)
        SectionType.SWIM_LANE_RECTANGLE -> BrandTypography.podcastTeaserTitleStyleRectangle(colors)
    }.applyTeaserFontScaling(sectionType)

    // Padding is applied before the click and the background, so the tap area and the colour stop
    // short of the padding.
    Column(
        modifier = Modifier
            .padding(horizontal = Spacing.x200, vertical = Spacing.x100)
            .then(sectionType.itemWidth?.let { Modifier.width(it) } ?: Modifier.fillMaxWidth())
            .clickableWithBounce { teaserClicked(teaser, onInteraction) }
            .conditional(teaser.hasBackgroundColor) { background(background) }
            .applyReadHistory(readHistory.value),
        verticalArrangement = Arrangement.Top,
    ) {
        // The divider is composed every time and only its visibility follows highlighted.
        BrandedDivider(visible = highlighted)
        Row(modifier = Modifier.padding(vertical = Spacing.x100), verticalAlignment = Alignment.Top) {
            // The first image in the map's order is used. The 96dp size includes the end padding,
            // so the cover itself is narrower by Spacing.x100.
            teaser.imageUrls?.values?.firstOrNull()?.let {
                ImagePresenter(
                    modifier = Modifier.size(96.dp).padding(end = Spacing.x100),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    image = it,
                )
            }
            // spacedBy puts Spacing.x050 between the lines that are shown. Skipped lines leave no
            // gap.
            Column(verticalArrangement = Arrangement.spacedBy(Spacing.x050)) {
                teaser.labels?.label?.takeIf { it.isNotBlank() }?.let {
                    Text(text = it.toPodcastTeaserLabelString(), style = BrandTypography.podcastTeaserLabelFontStyle(colors))
                }
                // The sub-label needs showSubtitle and non-blank text. The label line is never
                // gated by a flag.
                if (showSubtitle) {
                    teaser.labels?.subLabel?.takeIf { it.isNotBlank() }?.let {
                        Text(text = it.toPodcastTeaserSublabelString(), style = BrandTypography.podcastTeaserSublabelFontStyle(colors))
                    }
                }
                teaser.title?.value?.let { Text(text = it.toPodcastTeaserTitleString(), style = titleStyle) }
                if (showOverview) {
                    // The intro has no style passed, so it uses the ambient text style.
                    teaser.intro?.value?.let { Text(text = it) }
                }
                // The length is shown whenever the teaser has one, in the length style.
                teaser.podcastLength?.let {
                    Text(text = it.toPodcastTeaserPodcastLenghtStyle(), style = BrandTypography.podcastTeaserLengthFontStyle(colors))
                }
            }
        }
    }
}
