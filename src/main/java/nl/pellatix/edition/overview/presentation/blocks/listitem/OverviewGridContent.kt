/*
 * Adds one lazy-list item that shows a group's content items in a fixed vertical grid, coloured by
 * that group's theme. The window width sets both the column count and the side padding. Each cell
 * is drawn by OverviewListItemContent, which gets the shared interaction callback.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.interaction.OverviewInteraction
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.overview.presentation.screen.localGroupThemeMap
import nl.pellatix.edition.ui.components.grid.FixedVerticalGrid
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

internal fun LazyListScope.overviewGridContent(
  modifier: Modifier = Modifier,
  windowSizeClass: WindowWidthSizeClass,
  groupId: String,
  items: List<OverviewContentItemViewData>,
  onInteraction: (OverviewInteraction) -> Unit,
) {
  val isLargeScreen = isLarge(windowSizeClass)
  // Compact widths get Spacing.x200 and all wider classes get Spacing.x300. The same value pads
  // both the grid and its horizontal dividers, so the dividers line up with the content.
  val horizontalPadding : Dp = when (windowSizeClass) {
    WindowWidthSizeClass.Compact -> Spacing.x200
    else -> Spacing.x300
  }
  item {
    // The theme is read here, not in the outer function, because composition locals can only be
    // read inside composable content such as this item lambda.
    val theme = localGroupThemeMap.current.getOrDefaultTheme(groupId)

    // On large screens, two columns are used; otherwise there is one. The vertical divider turns
    // its pixel argument into dp using the current density.
    FixedVerticalGrid(
      columnSize = if (isLargeScreen) 2 else 1,
      itemCount = items.size,
      modifier = modifier
        .background(theme.background())
        .padding(horizontal = horizontalPadding),
      horizontalItemSpacingSize = Arrangement.spacedBy(Spacing.x200),
      verticalItemSpacingSize = Arrangement.spacedBy(Spacing.x150),
      horizontalDivider = {
        HorizontalDivider(
          modifier = Modifier
            .padding(horizontal = horizontalPadding),
          thickness = Size.x0125,
          color = theme.divider(),
        )
      },
      verticalDivider = {
        VerticalDivider(
          modifier = Modifier
            .height(with(LocalDensity.current) { it.toDp() }),
          thickness = Size.x0125,
          color = theme.divider(),
        )
      },
    ) {
      // The cell index must stay below itemCount, which is items.size.
      OverviewListItemContent(
        viewData = items[it],
        theme = theme,
        onInteraction = onInteraction,
      )
    }
  }
}
