/*
 * Draws a skeleton of an article while it loads, as a lazy column under one shared shimmer
 * modifier. Each call to the private extension adds one rounded bar as its own list item, so the
 * column's spacedBy gap falls between every pair of bars. The order of calls inside the column is
 * the top-to-bottom order of the bars. Bar widths are fractions of the available width, capped by
 * the theme's maximum content width for the current screen size.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.modifier.loadingShimmer
import nl.pellatix.edition.ui.components.modifier.screenElementHorizontalPadding
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun ArticleLoadingContent() {
    LazyColumn(
        modifier = Modifier
            .loadingShimmer(backgroundColor = AppTheme.colors.backgroundPrimary)
            .padding(vertical = Spacing.x200),
        verticalArrangement = Arrangement.spacedBy(Spacing.x200),
    ) {
        // Kicker
        shimmerContent(fraction = 0.4f)

        // Header
        shimmerContent(height = 32.dp, fraction = 0.9f)
        shimmerContent(height = 32.dp)
        shimmerContent(height = 32.dp, fraction = 0.95f)
        shimmerContent(height = 32.dp, fraction = 0.8f)

        // Publish date and Author name(s)
        item {
            // Date and author are drawn as two fixed 120dp boxes in one row, not through
            // shimmerContent, so they sit side by side in one item instead of stacking.
            Row(
                modifier = Modifier.padding(screenElementHorizontalPadding()),
                horizontalArrangement = Arrangement.spacedBy(Spacing.x100),
            ) {
                // Publish date
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(12.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(AppTheme.colors.loadingPrimary)
                )
                // Author
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(12.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(AppTheme.colors.loadingPrimary)
                )
            }
        }

        // The tall 208dp bar, followed by a short 0.3-width bar, fills a block near the top of the
        // skeleton.
        shimmerContent(height = 208.dp)
        shimmerContent(fraction = 0.3f)

        // The Spacer is its own item, so the gap here is its Spacing.x100 height plus two spacedBy
        // gaps.
        item {
            Spacer(modifier = Modifier.height(Spacing.x100))
        }

        // Initial paragraphs
        shimmerContent(fraction = 0.95f)
        shimmerContent(fraction = 0.9f)
        shimmerContent(fraction = 0.93f)
        shimmerContent(fraction = 0.9f)
        shimmerContent()
        shimmerContent(fraction = 0.95f)
        // The short final line gives the block a ragged last line, like the end of a paragraph.
        shimmerContent(fraction = 0.5f)

        item {
            Spacer(modifier = Modifier.height(Spacing.x100))
        }

        // Second set of paragraphs
        shimmerContent(fraction = 0.95f)
        shimmerContent(fraction = 0.9f)
        shimmerContent(fraction = 0.93f)
        shimmerContent(fraction = 0.9f)
        shimmerContent()
        shimmerContent(fraction = 0.95f)
        // This block repeats the widths of the first one, with a shorter closing line.
        shimmerContent(fraction = 0.35f)
    }
}

// Adds a single rounded placeholder bar as its own list item.
private fun LazyListScope.shimmerContent(height: Dp = 16.dp, fraction: Float = 1f) {
    item {
        // Modifier order sets the size. First the width is capped, then the fraction is taken of
        // what remains: with fraction 0.4 and a 600dp cap on a wider screen, the box is 240dp
        // wide. The padding comes after the size, so the clipped background fills only the area
        // inside the padding.
        Box(
            modifier = Modifier
                .widthIn(max = AppTheme.dimensions.contentMaxWidth.get(AppTheme.size))
                .fillMaxWidth(fraction)
                .height(height)
                .padding(screenElementHorizontalPadding())
                .clip(RoundedCornerShape(4.dp))
                .background(AppTheme.colors.loadingPrimary)
        )
    }
}
