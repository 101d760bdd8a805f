/*
 * Lays out a duo teaser group as a row of two equal-width basic teasers under a divider shown with
 * details. Each side is cast to BasicTeaserViewData before drawing, so both sides must be non-null
 * basic teasers. Clicks go straight to onInteraction as the teaser view reports them.
 */
package nl.pellatix.edition.feed.ui.view.teasers.duo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feed.models.groups.FeedDuoTeaserGroupViewData
import nl.pellatix.edition.feed.ui.view.teasers.duo.items.DuoTeaserItemBasicTeaser
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.components.system.dimensions.teaserDividerHorizontalPadding

/**
 * A duo of two basic teasers side by side, each half the width, below a divider when [showDetails]
 * (as a feed's ad tile). A click reports the teaser clicked. Only called with two basic teasers.
 */
@Composable
fun DuoTeaserComposeView(
    viewData: FeedDuoTeaserGroupViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
    showDetails: Boolean,
) {
    // The column stacks the divider above the row of teasers.
    Column {
        // Its visibility follows showDetails.
        BrandedDivider(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.teaserDividerHorizontalPadding.get()),
            visible = showDetails,
        )
        // Outer padding and the gap both use Spacing.x200, so the space between the teasers equals
        // each side margin.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.x200),
            horizontalArrangement = Arrangement.spacedBy(Spacing.x200),
            verticalAlignment = Alignment.Top,
        ) {
            // Left is drawn before right. weight(1f) on each splits the width left after padding
            // and gap evenly between them, whatever their content.
            listOf(viewData.leftTeaser, viewData.rightTeaser).forEach { teaser ->
                DuoTeaserItemBasicTeaser(
                    teaser = teaser as BasicTeaserViewData,
                    sectionType = sectionType,
                    onInteraction = onInteraction,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
