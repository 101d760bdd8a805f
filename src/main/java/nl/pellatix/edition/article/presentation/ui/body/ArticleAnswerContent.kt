/*
 * Renders an answer's HTML with a style picked for the current AppTheme.size, then adds a bottom
 * spacer whose height depends on whether the window width is large. Link taps inside the HTML are
 * passed on to the caller's onLinkClick.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.pellatix.edition.article.model.body.AnswerViewData
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.WindowSize
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun ArticleAnswerContent(
    answer: AnswerViewData,
    onLinkClick: (String) -> Unit
) {
    HtmlText(
        text = answer.html,
        style = answer.style.get(AppTheme.size),
        onLinkClick = { onLinkClick(it) }
    )
    AnswerBottomSpacer(AppTheme.size)
}

@Composable
fun AnswerBottomSpacer(windowSize: WindowSize) {
    Spacer(
        modifier = Modifier.height(
            when {
                // Large widths get the bigger x500 gap; every other width falls back to x400.
                windowSize.width.isLarge -> Spacing.x500
                else -> Spacing.x400
            }
        )
    )
}
