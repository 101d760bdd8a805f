/*
 * Renders an article header title: an outer Box capped at the title's container width places an
 * inner Column by the header alignment, and the Column, capped at the title's own max width and
 * padded horizontally, stacks the text, an optional short divider and a trailing spacer. Width,
 * text style and spacing values are each picked for the current screen size from AppTheme.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.article.model.header.HeaderTitleViewData
import nl.pellatix.edition.ui.components.modifier.screenElementHorizontalPadding
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.resources

@Composable
internal fun ArticleHeaderTitleContent(
    modifier: Modifier = Modifier,
    title: HeaderTitleViewData,
    alignment: HeaderItemHorizontalAlignment,
) {
    // Two width caps are nested: this outer one bounds the area that the Box alignment works in,
    // so a narrower maxWidth on the Column can sit at its start, centre or end.
    val contentWidthConstraint = title.containerWidth.get(AppTheme.size)

    Box(
        modifier = modifier
            .widthIn(max = contentWidthConstraint)
            .fillMaxWidth(),
        contentAlignment = alignment.toContentAlignment(),
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = title.maxWidth.get(AppTheme.size))
                .fillMaxWidth()
                .padding(
                    screenElementHorizontalPadding(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = alignment.toHorizontalAlignment(),
        ) {
            val text = title.text(resources())
            // Hyphens.Auto is set on top of whichever size-specific style is picked, so long words
            // can break with a hyphen within the capped width.
            val textStyle = title.textStyle.get(AppTheme.size)
                .copy(hyphens = Hyphens.Auto)
            val color = title.foregroundColor()

            Text(
                text = text,
                color = color,
                textAlign = title.textAlign,
                style = textStyle,
            )

            // The divider is a fixed 75dp wide and brings its own gap above it, and the bottom
            // spacing below still follows it.
            if (title.bottomDivider) {
                Spacer(Modifier.height(Spacing.x250))
                HorizontalDivider(
                    modifier = Modifier.width(75.dp),
                    thickness = 1.dp,
                    color = AppTheme.colors.foregroundPrimary,
                )
            }
            // Added whether or not the divider is shown, so the title's bottom spacing applies in
            // both cases.
            Spacer(Modifier.height(title.bottomSpacing.get(AppTheme.size)))
        }
    }
}
