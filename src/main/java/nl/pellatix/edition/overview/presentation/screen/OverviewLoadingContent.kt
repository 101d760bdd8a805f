/*
 * Draws a placeholder skeleton of the overview screen while its content loads: a title bar, a
 * featured section, a divider and four list rows, all built from rounded boxes painted in the
 * theme's loading colour. The featured section depends on the window width class: Compact stacks
 * blocks vertically, and any other width shows a two-column row followed by a two-column grid of
 * four items. BlockContent, LoadingDivider and TitleContent are the shared drawing pieces, and
 * maxLoadingWidth caps the list rows and their dividers at a width chosen from the same width
 * class.
 */
package nl.pellatix.edition.overview.presentation.screen


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.grid.FixedVerticalGrid
import nl.pellatix.edition.ui.components.modifier.loadingShimmer
import nl.pellatix.edition.ui.components.screensize.horizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.WindowSize
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun OverviewLoadingContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = horizontalPadding(AppTheme.size)),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The shimmer comes first in the modifier chain, ahead of verticalScroll and the vertical
        // padding, so it is applied around the scrolling column as a whole.
        Column(
            modifier = Modifier
                .loadingShimmer(AppTheme.colors.backgroundPrimary)
                .verticalScroll(rememberScrollState())
                .padding(vertical = Spacing.x200),
            verticalArrangement = Arrangement.spacedBy(Spacing.x150),
            horizontalAlignment = Alignment.Start
        ) {
            TitleContent()
            // Only Compact takes the stacked layout; Medium and Expanded both get the two-column
            // version.
            if (AppTheme.size.width == WindowWidthSizeClass.Compact) {
                CompactFeaturedContent()
            } else {
                ExpandedFeaturedContent()
            }
            LoadingDivider()
            // idx runs 0 to 3 and only the last row drops its divider, so four rows give three
            // dividers.
            repeat(4) { idx ->
                ListBlock(showDivider = idx != 3)
            }
        }
    }
}

@Composable
private fun ExpandedFeaturedContent() {
    // featured content
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.x300),
        verticalAlignment = Alignment.Top,
    ) {
        // Both children carry weight 1f, so the large block and the text column split the width
        // left after the x300 gap equally.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = Spacing.x100),
            contentAlignment = Alignment.TopStart,
        ) {
            BlockContent(height = 235.dp)
        }
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.x150),
            horizontalAlignment = Alignment.Start,
        ) {
            // Width fractions are taken from this column's width, not the screen, so a 0.4f line
            // is 40% of half the row.
            BlockContent(height = Size.x200, widthFraction = 0.4f)
            BlockContent(widthFraction = 0.9f)
            BlockContent(widthFraction = 0.95f)
            BlockContent(height = Size.x200, widthFraction = 0.7f)
            BlockContent(height = Size.x200, widthFraction = 0.8f)
            BlockContent(height = Size.x200, widthFraction = 0.5f)
        }
    }
    LoadingDivider()

    // featured content grid
    FixedVerticalGrid(
        columnSize = 2,
        itemCount = 4,
        horizontalItemSpacingSize = Arrangement.spacedBy(Spacing.x200),
        verticalItemSpacingSize = Arrangement.spacedBy(Spacing.x150),
        horizontalDivider = { LoadingDivider() },
        verticalDivider = {},
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.x80),
            horizontalAlignment = Alignment.Start,
        ) {
            BlockContent(height = 12.dp, widthFraction = 0.35f)
            BlockContent(widthFraction = 0.95f)
            BlockContent(widthFraction = 0.9f)
        }
    }
}

@Composable
private fun CompactFeaturedContent() {
    // Each block fills the parent column, so the 235 dp block spans the full padded width and the
    // shorter lines follow at their fractions.
    BlockContent(height = 235.dp)
    BlockContent(height = Size.x200, widthFraction = 0.4f)
    BlockContent(widthFraction = 0.9f)
    BlockContent(widthFraction = 0.95f)
    BlockContent(widthFraction = 0.65f)
}

@Composable
private fun ListBlock(showDivider: Boolean = true) {
    // The row is capped at maxLoadingWidth, for example 600 dp on a Medium window, and the outer
    // Box centres it.
    Row(
        modifier = Modifier
            .widthIn(max = maxLoadingWidth(AppTheme.size))
            .padding(vertical = Spacing.x200),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // This column is the row's only weighted child, so it takes all of the width left after
        // the fixed-size thumbnail Box is measured.
        Column(
            modifier = Modifier
                .widthIn(max = maxLoadingWidth(AppTheme.size))
                .weight(0.7f),
            verticalArrangement = Arrangement.spacedBy(Spacing.x100),
            horizontalAlignment = Alignment.Start,
        ) {
            BlockContent(height = 12.dp, widthFraction = 0.35f)
            BlockContent(widthFraction = 0.95f)
            BlockContent(widthFraction = 0.9f)
            BlockContent(widthFraction = 0.65f)
        }
        Box(
            modifier = Modifier
                .padding()
                .size(Size.x1000)
                .clip(RoundedCornerShape(4.dp))
                .background(AppTheme.colors.loadingPrimary),
        )
    }
    if (showDivider) {
        // The divider uses the same cap as the row above it, so both end at the same width.
        LoadingDivider(maxLoadingWidth(AppTheme.size))
    }
}

@Composable
private fun BlockContent(
    height: Dp = Size.x300,
    widthFraction: Float = 1f,
) {
    // fillMaxWidth(widthFraction) scales the parent's maximum width; with a 600 dp parent, 0.35f
    // yields a 210 dp bar.
    Box(
        modifier = Modifier
            .fillMaxWidth(widthFraction)
            .height(height)
            .clip(RoundedCornerShape(4.dp))
            .background(AppTheme.colors.loadingPrimary),
    )
}

@Composable
private fun LoadingDivider(maxWidth: Dp = Dp.Unspecified) {
    // widthIn sits before fillMaxWidth, so the fill stops at maxWidth; the Dp.Unspecified default
    // sets no limit and the line spans the full width.
    Box(
        modifier = Modifier
            .widthIn(max = maxWidth)
            .fillMaxWidth()
            .height(1.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(AppTheme.colors.loadingPrimary),
    )
}

@Composable
private fun TitleContent() {
    Box(
        modifier = Modifier
            .fillMaxWidth(0.3f)
            .height(Size.x200)
            .clip(RoundedCornerShape(4.dp))
            .background(AppTheme.colors.loadingPrimary),
    )
}

@Composable
private fun maxLoadingWidth(size: WindowSize): Dp {
    // Compact and Medium map to 600 dp; every other width class, Expanded included, maps to 768
    // dp.
    return when(size.width) {
        WindowWidthSizeClass.Compact,
        WindowWidthSizeClass.Medium -> 600.dp
        else -> 768.dp
    }
}
