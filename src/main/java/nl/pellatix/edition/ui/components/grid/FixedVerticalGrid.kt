/*
 * Lays out cells in fixed rows and columns with dividers. Item indices are split into rows, each
 * row is measured so that its vertical dividers can match its height, and missing cells in the
 * last row are filled so the columns stay aligned.
 */
package nl.pellatix.edition.ui.components.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

/**
 * A grid of itemCount cells in rows of columnSize, every cell composed at once (no lazy layout).
 * horizontalDivider goes between rows; verticalDivider between the cells of a row and gets the
 * row's height in pixels.
 */
@Composable
fun FixedVerticalGrid(
    columnSize: Int,
    itemCount: Int,
    modifier: Modifier = Modifier,
    horizontalItemSpacingSize: Arrangement.HorizontalOrVertical = Arrangement.Center,
    verticalItemSpacingSize: Arrangement.HorizontalOrVertical = Arrangement.Center,
    horizontalDivider: @Composable () -> Unit = {},
    verticalDivider: @Composable (Int) -> Unit = {},
    content: @Composable (Int) -> Unit,
) {
    // A column count of 0 or less is treated as 1, because chunked throws when given 0.
    val columns = columnSize.coerceAtLeast(1)
    // For example, 5 items in 2 columns give [0,1], [2,3], [4]. An itemCount of 0 gives no rows
    // and an empty Column.
    val rows = (0 until itemCount).chunked(columns)
    Column(modifier = modifier, verticalArrangement = verticalItemSpacingSize) {
        rows.forEachIndexed { rowIndex, row ->
            var rowHeight by remember { mutableIntStateOf(0) }
            // IntrinsicSize.Min makes the row as tall as its tallest cell. onSizeChanged stores
            // that height in pixels, and a recomposition then passes it to the dividers, so on the
            // first frame they get 0.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min).onSizeChanged { rowHeight = it.height },
                horizontalArrangement = horizontalItemSpacingSize,
            ) {
                // Loops over every column, not just the row's items, so a short last row still has
                // the same number of cells.
                for (column in 0 until columns) {
                    // The divider goes before each cell except the first: columns minus one
                    // dividers per row.
                    if (column > 0) verticalDivider(rowHeight)
                    // Null only in the last row, past its final item; for [4] with 2 columns,
                    // column 1 is null.
                    val index = row.getOrNull(column)
                    // weight(1f) gives each cell an equal share of the width left after the
                    // dividers.
                    Box(modifier = Modifier.weight(1f)) {
                        if (index != null) content(index) else Spacer(Modifier)
                    }
                }
            }
            // Skipped after the last row, so rows minus one dividers are drawn.
            if (rowIndex < rows.lastIndex) horizontalDivider()
        }
    }
}
