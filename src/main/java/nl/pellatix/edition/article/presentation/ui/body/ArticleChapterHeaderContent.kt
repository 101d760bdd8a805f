/*
 * Draws a chapter heading inside an article body: brand-dependent space above and below, the
 * chapter's HTML text marked as an accessibility heading, and an optional divider beneath it.
 * Every size value is looked up for the current AppTheme.size, so the same view data lays out
 * differently per screen size. This covers the spacing, the text style and the divider's top
 * padding. Link taps inside the HTML text go to onLinkClick.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import nl.pellatix.edition.article.model.body.ChapterHeaderBottomDivider
import nl.pellatix.edition.article.model.body.ChapterHeaderViewData
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewdata.resources

/**
 * A chapter title with the brand's space above and below it and, for some brands, a short line
 * under it.
 */
@Composable
internal fun ChapterHeaderContent(chapterHeader: ChapterHeaderViewData, onLinkClick: (String) -> Unit) {
    // The top space sits outside the Box, so the heading's alignment does not affect it.
    Spacer(modifier = Modifier.height(chapterHeader.topSpacing[AppTheme.size]))
    // The Box spans the full width so that contentAlignment can place the heading column, for
    // example centred or at the start.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = chapterHeader.alignment) {
        Column {
            // The heading semantics let screen readers move from chapter to chapter.
            HtmlText(
                modifier = Modifier.semantics { heading() },
                text = chapterHeader.text(resources()),
                style = chapterHeader.chapterStyle.get(AppTheme.size),
                onLinkClick = onLinkClick,
            )
            // None draws nothing. Divider draws a line with its own width and thickness, pushed
            // down by a top padding that depends on screen size.
            when (val divider = chapterHeader.bottomDivider) {
                ChapterHeaderBottomDivider.None -> Unit
                is ChapterHeaderBottomDivider.Divider -> HorizontalDivider(
                    modifier = Modifier.padding(top = divider.padding[AppTheme.size]).width(divider.width),
                    thickness = divider.thickness,
                    color = AppTheme.colors.foregroundPrimary,
                )
            }
        }
    }
    // The bottom space is also taken per screen size from the view data, just like the top space.
    Spacer(modifier = Modifier.height(chapterHeader.bottomSpacing[AppTheme.size]))
}
