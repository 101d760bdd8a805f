/*
 * Draws a section header for a teaser feed. It has an optional top divider, a one-line title row
 * that can be tapped to open the section's feed, and an optional bottom rule. Spacing and divider
 * thicknesses come from theme dimensions resolved for the current screen size, and a thickness of
 * zero or less removes that divider. The title row is built only when the section has a name, and
 * the chevron shows only when a click callback is given.
 */
package nl.pellatix.edition.feature.component.teaser.sectionheader.styled

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.behaviour.toTrackingInfo
import nl.pellatix.edition.feature.component.model.SectionHeaderViewData
import nl.pellatix.edition.feature.component.style.toSectionHeaderFontStyle
import nl.pellatix.edition.feature.component.teaser.toSectionTitleString
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.teaser.R
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.edition.ui.components.system.dimensions.teaserDividerHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.sectionHeaderTopPadding
import nl.pellatix.edition.ui.components.system.dimensions.sectionHeaderTopDividerThickness
import nl.pellatix.edition.ui.components.system.dimensions.sectionHeaderTopDividerBottomPadding
import nl.pellatix.edition.ui.components.system.dimensions.sectionHeaderBottomDividerThickness

/**
 * dividerColor tints only the top branded divider and bottomDividerColor only the bottom rule.
 * Both default to theme colors read during composition.
 */
@Composable
fun SectionHeaderViewBottomDividerThinChevron(
    modifier: Modifier,
    section: SectionHeaderViewData,
    onTeaserClick: ((TeaserInteraction) -> Unit)?,
    dividerColor: Color = LegacyAppTheme.colors.dividerColor,
    bottomDividerColor: Color = AppTheme.colors.textPrimary
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(top = AppTheme.dimensions.sectionHeaderTopPadding.get(AppTheme.size))
    ) {
        // When this resolves to zero or less, the top divider and its bottom padding are both
        // skipped, so the title sits right under the header's top padding.
        val dividerThickness = AppTheme.dimensions.sectionHeaderTopDividerThickness.get(AppTheme.size)
        if (dividerThickness > 0.dp) {
            BrandedDivider(
                modifier = Modifier
                    .padding(horizontal =AppTheme.dimensions.teaserDividerHorizontalPadding.get(AppTheme.size))
                    .padding(bottom = AppTheme.dimensions.sectionHeaderTopDividerBottomPadding.get(AppTheme.size)),
                color = dividerColor,
                thickness = dividerThickness
            )
        }

        // The 16dp inset applies to both the title row and the bottom rule. The top divider sits
        // outside it and uses its own theme horizontal padding, so the two dividers can differ in
        // width.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // When the name is null, neither the title nor the chevron is drawn, but the bottom
            // rule below is still drawn.
            val title = section.name
            title?.let {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 8.dp)
                        .clickableWithBounce {
                            // The row has a bounce click even when onTeaserClick is null, in which
                            // case a tap emits nothing. Otherwise a FeedClick carries the
                            // unconverted name, the section's navigation and tracking info built
                            // from the section.
                            onTeaserClick?.invoke(
                                TeaserInteraction.FeedClick(
                                    feedTitle = title,
                                    feedNavigation = section.navigation,
                                    tracking = section.toTrackingInfo()
                                )
                            )
                        }
                ) {
                    // The text shown is the name after toSectionTitleString, while the click event
                    // sends the raw name. It is capped at 340dp and cut to one line with an
                    // ellipsis, and its base section-title style is adjusted by the section's
                    // fontStyle.
                    Text(
                        text = title.toSectionTitleString(),
                        modifier = Modifier.widthIn(max = 340.dp),
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LegacyAppTheme.typography.feedExtras.sectionTitle.let { base ->
                            base.toSectionHeaderFontStyle(section.fontStyle)
                        },
                    )
                    if (onTeaserClick != null) {
                        // The tint comes from the base section-title color, not the style adjusted
                        // by fontStyle, so any color that adjustment sets does not carry over to
                        // the chevron.
                        Image(
                            colorFilter = ColorFilter.tint(LegacyAppTheme.typography.feedExtras.sectionTitle.color),
                            painter = painterResource(id = R.drawable.chevron_right_thin),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 8.dp, top = 4.dp)
                                .size(width = 8.dp, height = 14.dp)
                        )
                    }
                }
            }


            // The same rule applies as for the top divider: zero or less means no bottom rule.
            val bottomDividerThickness = AppTheme.dimensions.sectionHeaderBottomDividerThickness.get(AppTheme.size)
            if (bottomDividerThickness > 0.dp) {
                HorizontalDivider(
                    color = bottomDividerColor,
                    thickness = bottomDividerThickness,
                )
            }
        }
    }
}
