/*
 * Draws a horizontal divider between live blog parts in the color read from the divider view data,
 * with Spacing.x200 above and Spacing.x400 below.
 */
package nl.pellatix.edition.article.presentation.ui.body.liveblog

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun LiveBlogHorizontalDivider(viewData: LiveBlogViewData.LiveBlogDividerViewData) {
    // Padding comes before height in the chain, so the 1.dp height sets only the line's thickness
    // and the spacing is added outside it.
    HorizontalDivider(
        modifier =
            Modifier
                .padding(top = Spacing.x200, bottom = Spacing.x400)
                .height(1.dp),
        color = viewData.color(),
    )
}
