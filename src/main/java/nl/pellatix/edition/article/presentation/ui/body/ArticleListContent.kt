/*
 * Renders an article list block as a column of rows, each row holding a prefix (a number for
 * ordered lists, an icon for unordered ones) followed by HTML body text. ArticleListContent keeps
 * one width state shared by all items. Each ordered number prefix reports its measured width
 * upward, the state only ever grows, and recomposition then pins every number prefix to that
 * widest value so the item bodies start at the same x. A closing spacer sized by screen width ends
 * the list.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.model.body.ListViewData
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun ArticleListContent(
    list: ListViewData,
    onLinkClick: (link: String) -> Unit,
) {
    // Widest number prefix measured so far, shared so all ordered items line up
    var orderedNumberWidth by remember { mutableStateOf(0.dp) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Every item, the last one included, is followed by a spacer of list.verticalSpacing, so
        // the closing spacer below adds to that gap.
        list.content.forEachIndexed { index, content ->
            ArticleListItem(
                index = index,
                content = content,
                type = list.type,
                orderedNumberWidth = orderedNumberWidth,
                onWidthMeasured = { newWidth ->
                    if (newWidth > orderedNumberWidth) {
                        // Only larger widths are kept, so the value settles on the widest number.
                        // For example, if "9." reports 12dp and "10." reports 18dp, all numbers
                        // become 18dp wide, and a later smaller report cannot shrink them back.
                        orderedNumberWidth = newWidth
                    }
                },
                onLinkClick = onLinkClick,
            )

            Spacer(
                Modifier.height(list.verticalSpacing),
            )
        }

        // The gap after the list is larger on large-width screens.
        Spacer(
            Modifier.height(
                if (AppTheme.size.width.isLarge()) {
                    Spacing.x250
                } else {
                    Spacing.x150
                },
            ),
        )
    }
}

@Composable
fun ArticleOrderedListNumberPrefix(
    modifier: Modifier,
    index: Int,
    style: ResponsiveTextStyle,
    color: Color,
    onWidthMeasured: (width: Dp) -> Unit,
) {
    // Density is read during composition because the onTextLayout callback runs outside composable
    // scope, and it is needed there to turn the pixel width into Dp.
    val density = LocalDensity.current

    // Numbers are 1-based. End alignment keeps the digits and dots flush right once the prefix is
    // forced wider than its own text.
    Text(
        text = "${index + 1}.",
        modifier = modifier,
        textAlign = TextAlign.End,
        onTextLayout = { textLayoutResult ->
            onWidthMeasured(with(density) { textLayoutResult.size.width.toDp() })
        },
        style = style.get(AppTheme.size).copy(color = color),
    )
}

@Composable
fun ArticleListItem(
    index: Int,
    content: ListViewData.Content,
    type: ListViewData.Type,
    orderedNumberWidth: Dp,
    onWidthMeasured: (width: Dp) -> Unit,
    onLinkClick: (link: String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        val prefixColor = content.prefixColor()

        // The gap between prefix and body comes from the row's 8dp spacedBy.
        when (type) {
            is ListViewData.Type.Ordered -> {
                ArticleOrderedListNumberPrefix(
                    modifier = Modifier
                        .alignBy(FirstBaseline)
                        .conditional(orderedNumberWidth > 0.dp) { width(orderedNumberWidth) },
                    index = index,
                    style = type.style,
                    color = prefixColor,
                    onWidthMeasured = onWidthMeasured,
                )
            }

            is ListViewData.Type.Unordered -> {
                // The "■" icon is nudged down with top padding instead of baseline alignment.
                // Semantics are cleared so accessibility services skip the decorative bullet.
                Text(
                    text = type.icon,
                    modifier = Modifier
                        .conditional(type.icon == "■") { padding(top = Spacing.x050) }
                        .conditional(type.icon != "■") { alignBy(FirstBaseline) }
                        .clearAndSetSemantics { },
                    color = prefixColor,
                    style = type.style.get(AppTheme.size),
                )
            }
        }

        // Baseline alignment puts the body's first line on the same baseline as the prefix, and
        // fillMaxWidth takes the rest of the row.
        HtmlText(
            text = content.html,
            modifier = Modifier
                .fillMaxWidth()
                .alignBy(FirstBaseline),
            style = content.style.get(AppTheme.size),
            onLinkClick = { onLinkClick(it) },
        )
    }
}
