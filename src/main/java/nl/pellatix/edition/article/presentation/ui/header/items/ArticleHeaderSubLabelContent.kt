/*
 * Renders a header sub-label as a Column aligned to the top and start, holding the view data's
 * text, styled for the current screen size and colored from the view data or the theme, followed
 * by a fixed gap.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.article.model.header.HeaderSubLabelViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.resources

@Composable
fun ArticleHeaderSubLabelContent(
    modifier: Modifier = Modifier,
    viewData: HeaderSubLabelViewData,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {

        // The text is resolved against resources() during composition, and its style is chosen by
        // AppTheme.size through the screen-size get. When the view data gives no color, the text
        // uses the theme's foregroundPrimary.
        Text(
            text = viewData.text.text(resources()),
            style = viewData.text.style.get(AppTheme.size),
            color = viewData.text.color?.invoke()
                ?: AppTheme.colors.foregroundPrimary,
        )
        // As with the premium label item, this Spacing.x100 gap is part of the item's own height,
        // so callers should not add another.
        Spacer(modifier = Modifier.height(Spacing.x100))
    }
}
