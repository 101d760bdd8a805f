/*
 * Renders an article's question block as HTML text, styled for the current screen size, and adds a
 * small gap below it. Taps on links inside the HTML are passed to the caller's onLinkClicked.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.model.body.QuestionViewData
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme

@Composable
internal fun ArticleQuestionContent(question: QuestionViewData, onLinkClicked: (String) -> Unit) {
    // The style is resolved against AppTheme.size each time this composes, so the text follows the
    // current screen size.
    HtmlText(
        text = question.html,
        style = question.style.get(AppTheme.size),
        onLinkClick = onLinkClicked,
    )
    QuestionBottomSpacer()
}

/**
 * Small space at the bottom of the question.
 */
@Composable
private fun QuestionBottomSpacer() {
    Spacer(modifier = Modifier.height(4.dp))
}
