/*
 * Wraps the default teaser content in a column. For urgent items it places a short, thin divider
 * in the primary text color above that content.
 */
package nl.pellatix.edition.list.teaser.ui.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * The default item content, with a short divider above it when the item is urgent.
 */
@Composable
fun ListTeaserItemViewContentShortDividerWhenUrgent(
    data: ListTeaserItemViewData,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        if (data.isUrgent) {
            // The divider is Spacing.x400 wide, Size.x025 thick and sits Spacing.x100 below the
            // top of the column.
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = Spacing.x100)
                    .width(Spacing.x400),
                thickness = Size.x025,
                color = AppTheme.colors.textPrimary,
            )
        }
        // The caller's modifier is already on the column, so the inner content gets a plain
        // Modifier and is not sized or padded twice.
        ListTeaserItemViewContentDefault(data = data, modifier = Modifier)
    }
}
