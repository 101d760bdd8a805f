/*
 * Renders one basic teaser row as a vertical column. A themed divider sits on top, followed by the
 * branded teaser body, which receives the item, the section type and the interaction callback.
 */
package nl.pellatix.edition.feature.component.teaser.basic

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.teaser.generic.BrandedBasicTeaserView
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.edition.ui.components.system.dimensions.teaserDividerHorizontalPadding

/**
 * The caller passes isLast so the divider can be hidden for the final teaser. Interactions are
 * passed unchanged to the teaser body.
 */
@Composable
fun BasicTeaserComposeView(
    item: BasicTeaserViewData,
    onInteraction: (TeaserInteraction) -> Unit,
    sectionType: SectionType,
    isLast: Boolean,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Horizontal padding is resolved against AppTheme.size, so it can differ per screen size.
        // Vertical padding is fixed at zero.
        BrandedDivider(
            modifier = Modifier.padding(
                horizontal = AppTheme.dimensions.teaserDividerHorizontalPadding.get(AppTheme.size),
                vertical = 0.dp,
            ),
            color = LegacyAppTheme.colors.dividerColor,
            visible = !isLast,
        )

        BrandedBasicTeaserView(item, sectionType, onInteraction)
    }
}
