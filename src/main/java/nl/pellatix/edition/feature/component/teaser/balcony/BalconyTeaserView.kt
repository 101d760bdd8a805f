/*
 * Draws a full-width balcony teaser as a column. It can have a divider line above and below a
 * clickable row that holds an optional image and the title. Theme dimensions, resolved for the
 * current screen size, decide whether each divider is drawn, how thick it is and how the image is
 * padded. The title's text style depends on the teaser's read-history state and is scaled for the
 * given section type.
 */
package nl.pellatix.edition.feature.component.teaser.balcony

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.teasers.BalconyTeaserViewData
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feature.component.teaser.toBalconyTeaserTitleString
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.edition.ui.components.system.dimensions.teaserContainerVerticalPadding
import nl.pellatix.edition.ui.components.system.dimensions.balconyTeaserTopLineThickness
import nl.pellatix.edition.ui.components.system.dimensions.balconyTeaserBottomLineThickness
import nl.pellatix.edition.ui.components.system.dimensions.balconyTeaserTopVerticalPadding
import nl.pellatix.edition.ui.components.system.dimensions.balconyTeaserBottomVerticalPadding
import androidx.compose.ui.layout.ContentScale

/**
 * imageEnabled only controls whether the image is clipped to a circle; the image is drawn whenever
 * the teaser has an image source. Both divider colours default to the theme's primary text colour.
 */
@Composable
fun BalconyTeaserView(
    teaser: BalconyTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
    imageEnabled: Boolean = false,
    topDividerColor: Color = AppTheme.colors.textPrimary,
    bottomDividerColor: Color = AppTheme.colors.textPrimary
) {

    // The state is remembered against teaser.readHistory, and its value is read in the title's
    // modifier, so the title's look follows the item's read status.
    val readHistoryState = rememberReadHistoryState(item = teaser.readHistory)

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A thickness of zero for the current screen size turns the top divider off; any other
        // value is used as the divider's thickness.
        if (AppTheme.dimensions.balconyTeaserTopLineThickness.get(AppTheme.size) != 0.dp)
            BrandedDivider(
                color = topDividerColor,
                thickness = AppTheme.dimensions.balconyTeaserTopLineThickness.get(AppTheme.size)
            )

        // The whole row is one click target, so a tap on the image or the title reports the same
        // teaserClicked interaction for this teaser.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithBounce {
                    teaserClicked(teaser, onInteraction)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The image appears only if both image and imageSource are non-null. It is a 65dp
            // square, cropped to fill and padded above and below by size-specific dimensions.
            teaser.image?.imageSource?.also {
                ImagePresenter(
                    modifier = Modifier
                        .padding(
                            top = AppTheme.dimensions.balconyTeaserTopVerticalPadding.get(AppTheme.size),
                            bottom = AppTheme.dimensions.balconyTeaserBottomVerticalPadding.get(AppTheme.size),
                        )
                        .size(65.dp)
                        .conditional(
                            condition = imageEnabled,
                            modifier = { clip(CircleShape) }
                        ),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    image = it
                )
            }

            // A null title leaves the row with just the image. The 10dp start padding keeps the
            // text clear of the image, and the text is centred vertically against it.
            teaser.title?.also { text ->
                Text(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterVertically)
                        .applyReadHistory (readHistoryState.value),

                    text = text.toBalconyTeaserTitleString(),
                    style = LegacyAppTheme.typography.balconyTeaser.title.applyTeaserFontScaling(sectionType)
                )
            }
        }

        // The bottom divider gets 8dp of top padding only when the container's vertical padding
        // resolves to exactly 8dp. For example, 8dp gives the padding and 12dp gives none.
        if (AppTheme.dimensions.balconyTeaserBottomLineThickness.get(AppTheme.size) != 0.dp)
            BrandedDivider(
                modifier = Modifier.conditional(
                    condition = AppTheme.dimensions.teaserContainerVerticalPadding.get(AppTheme.size) == 8.dp,
                    modifier = { padding(top = 8.dp) }
                ),
                bottomDividerColor,
                thickness = AppTheme.dimensions.balconyTeaserBottomLineThickness.get(AppTheme.size)
            )

    }
}
