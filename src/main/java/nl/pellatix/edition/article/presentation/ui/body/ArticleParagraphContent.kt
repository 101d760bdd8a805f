/*
 * Renders one article paragraph as full-width HTML text, then adds bottom spacing whose height
 * depends on the screen width. The text style comes from the paragraph's own style data resolved
 * against the current AppTheme.size. Link taps are handed straight to the caller's onLinkClicked
 * callback.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.article.model.body.ParagraphViewData
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun ArticleParagraphContent(
    paragraph: ParagraphViewData,
    onLinkClicked: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The style is picked from paragraph.style with get using the current AppTheme.size, and
        // each clicked link string is forwarded unchanged.
        HtmlText(
            modifier = Modifier.fillMaxWidth(),
            text = paragraph.html,
            style = paragraph.style.get(AppTheme.size),
            onLinkClick = { onLinkClicked(it) },
        )

        // Because the spacer sits after the text inside the column, every paragraph ends with its
        // own bottom gap.
        ParagraphBottomSpacer()
    }
}

/**
 * The height is read from AppTheme.size during composition, so it follows the current width class.
 */
@Composable
fun ParagraphBottomSpacer() {
    // Wide screens get more room below each paragraph
    Spacer(
        modifier = Modifier.height(
            height = if (AppTheme.size.width.isLarge) Spacing.x400 else Spacing.x300
        )
    )
}
