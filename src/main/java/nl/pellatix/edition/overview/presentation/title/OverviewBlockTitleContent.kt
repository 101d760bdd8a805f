/*
 * Draws one overview group's title block as a full-width column holding, in order, an optional top
 * divider, the optional title text and an optional bottom divider. Every color is taken from the
 * group's theme, looked up by groupId in LocalGroupThemeMap, so the same view data can render
 * differently per group. The divider kind and the title's presence each decide on their own what
 * appears inside the column.
 */
package nl.pellatix.edition.overview.presentation.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import nl.pellatix.edition.overview.presentation.screen.LocalGroupThemeMap
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.horizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun OverviewBlockTitleContent(
    viewData: OverviewGroupTitleViewData,
    groupId: String,
) {
    // The background, both dividers and the text all read their colors from this one theme, so
    // they stay consistent within a group.
    val theme = LocalGroupThemeMap.current.getOrDefaultTheme(groupId)
    // Used only for the heading semantics; the title itself is null-checked again further down
    // through a local copy.
    val hasTitle = viewData.title != null

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.background())
            .padding(horizontal = AppTheme.size.horizontalPadding())
            .padding(vertical = Spacing.x200)
            // The title container is announced as a heading when a title is present
            .conditional(hasTitle) { semantics(mergeDescendants = true) { heading() } },
        verticalArrangement = Arrangement.spacedBy(Spacing.x075),
        horizontalAlignment = Alignment.Start,
    ) {

        // This type check smart-casts divider, which is what lets the modifier below read the
        // width that only Top carries.
        if (viewData.divider is OverviewGroupTitleViewData.Divider.Top) {
            HorizontalDivider(
                modifier = Modifier
                    .conditional(viewData.divider.width is OverviewGroupTitleViewData.Divider.Top.Width.FullWidth) {
                        fillMaxWidth()
                    }
                    .conditional(viewData.divider.width is OverviewGroupTitleViewData.Divider.Top.Width.Fixed) {
                        // The condition reaches conditional as a plain Boolean, so the compiler
                        // cannot smart-cast width inside the lambda and the explicit cast is
                        // required.
                        width((viewData.divider.width as OverviewGroupTitleViewData.Divider.Top.Width.Fixed).width)
                    },
                thickness = viewData.divider.thickness,
                color = theme.foregroundPrimary(),
            )
        }

        // Copied into a local so the null check below smart-casts it for the Text call.
        val title = viewData.title
        if (title != null) {
            Text(
                text = title.text(),
                color = theme.foregroundPrimary(),
                style = title.style.get(),
            )
        }

        // A bottom divider always fills the column width, whatever else the Bottom value holds,
        // and is drawn after the title.
        if (viewData.divider is OverviewGroupTitleViewData.Divider.Bottom) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = viewData.divider.thickness,
                color = theme.foregroundPrimary(),
            )
        }
    }
}
